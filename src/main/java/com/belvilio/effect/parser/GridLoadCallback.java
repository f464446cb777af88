package com.belvilio.effect.parser;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belvilio.effect.share.ImageLoadListener;

/**
 * Shows a loaded cover image of the composer's grid in its ImageView. A null or recycled bitmap is
 * ignored.
 */
final class GridLoadCallback implements ImageLoadListener {

	@Override
	public final void imageLoaded(Bitmap bitmap, String url, View view) {
		if (bitmap != null && !bitmap.isRecycled()) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
