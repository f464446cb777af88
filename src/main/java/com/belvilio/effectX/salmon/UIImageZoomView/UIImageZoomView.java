/*
 * Hosts an ImageZoomView as its first child and forwards later single-argument addView calls and
 * the background into it. function() sizes the zoom view from imageSize at origin 0,0. It then
 * passes on the maximum zoom and this layout's own size as bounds for clamping, and links back so
 * the zoom view can toggle interception.
 */
package com.belvilio.effectX.salmon.UIImageZoomView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.bean.Size;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class UIImageZoomView extends SalmonAbsoluteLayout {
	public Size imageSize;
	public float maximumZoomScale;
	private ImageZoomView zoomView;

	public UIImageZoomView(Context context) {
		super(context);
		zoomView = new ImageZoomView(context);
	}

	@Override
	public void function() {
		// Does nothing when imageSize is null; this layout's params must already be set, since
		// init reads its width and height.
		if (imageSize != null) {
			zoomView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					imageSize.width, imageSize.height, 0, 0));
			// The two-argument addView is not overridden, so the zoom view goes into this layout
			// rather than being forwarded.
			this.addView(zoomView, 0);
			zoomView.maximumZoomScale = maximumZoomScale;
			zoomView.parent = this;
			zoomView.init(getLayoutParams().width,getLayoutParams().height);
		}
	}

	@Override
	public void addView(View child) {
		// Children go into the zoom view; they are dropped only while zoomView is still null.
		if (zoomView != null) {
			zoomView.addView(child);
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		zoomView.setBackgroundDrawable(d);
	}

	public void setChildsVisibility(int visibility) {
		for (int i = 1, j = getChildCount(); i < j; i++) {
			View view = getChildAt(i);
			view.setVisibility(visibility);
		}
	}
}
