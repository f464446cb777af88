/*
 * Wraps an ImageZoomView that the constructor builds and function sets up from model: the zoom
 * view gets this layout's size, the model's image and zoom limits, and becomes child 0. The
 * one-argument addView puts views inside the zoom view, and background drawables are sent to it.
 */
package com.belvilio.effectX.salmon.SalmonZoomableView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.UIImageZoomView.ImageZoomView;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class SalmonZoomableView extends SalmonAbsoluteLayout {

	AbsoluteLayout.LayoutParams lp;
	private ImageZoomView zoomView;
	public SalmonZoomableViewModel model;

	public SalmonZoomableView (Context context) {
		super(context);
		zoomView = new ImageZoomView(context);
	}

	@Override
	public void addView (View view) {
		if (zoomView != null) {
			zoomView.addView(view);
		}
	}

	@Override
	public void function () {
		if (model != null) {
			lp = (AbsoluteLayout.LayoutParams)getLayoutParams();
			zoomView.setLayoutParams(new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0));
			setBackground(zoomView, model.imageName);
			// This two-argument addView is not the overridden one, so the zoom view itself goes
			// directly into this layout at index 0.
			addView(zoomView, 0);
			zoomView.maximumZoomScale = model.maximumZoomScale;
			zoomView.minimumZoomScale = model.minimumZoomScale;
			zoomView.parent = this;
			zoomView.init(lp.width, lp.height);
		}
	}

	@Override
	public void setBackgroundDrawable (Drawable d) {
		zoomView.setBackgroundDrawable(d);
	}

	public void setChildsVisibility (int visibility) {
		int count = getChildCount();
		// Starts at 1 so the zoom view at index 0 keeps its visibility.
		for (int i = 1; i < count; i++) {
			View v = getChildAt(i);
			v.setVisibility(visibility);
		}
	}

}
