/*
 * A load callback that places a non-null bitmap as a background. For a ViewGroup it goes on
 * bgView; otherwise it goes on the stored view itself. The view passed by the loader is ignored in
 * favour of the stored ones.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.share.ImageLoadListener;

final class VisibilityBackgroundCallback implements ImageLoadListener {
	
	private final View view;
	
	private final View bgView;
	
	VisibilityBackgroundCallback(View view, View bgView) {
		this.view = view;
		this.bgView = bgView;
	}

	@Override
	public final void imageLoaded(Bitmap bitmap, String path, View loadedView) {
		if (bitmap != null) {
			if (this.view instanceof ViewGroup) {
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				this.bgView.setBackgroundDrawable(drawable);
			} else {
				// The view is hidden while its background is replaced and is then made VISIBLE,
				// even if it was hidden before.
				this.view.setVisibility(View.INVISIBLE);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				this.view.setBackgroundDrawable(drawable);
				this.view.setVisibility(View.VISIBLE);
			}
		}
	}
}
