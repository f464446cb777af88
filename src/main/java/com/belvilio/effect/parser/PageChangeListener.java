package com.belvilio.effect.parser;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belvilio.effect.share.ImageLoadListener;

/**
 * Shows the image of a piece that a thumbnail tap added to the scene, once it has loaded. A null
 * or recycled bitmap is ignored.
 */
final class PageChangeListener implements ImageLoadListener {
	final ThumbnailClickListener owner;

	PageChangeListener(ThumbnailClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void imageLoaded(Bitmap bitmap, String url, View view) {
		if (bitmap != null && !bitmap.isRecycled()) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
