/*
 * Adapts the image loader's completion callback to a plain setImageBitmap on the view that was
 * passed with the load request.
 */
package com.belvilio.effect.parser;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belvilio.effect.share.ImageLoadListener;

/**
 * Shows a loaded image of the composer (a grid cover, a menu thumbnail or a piece a thumbnail tap
 * added to the scene) in its ImageView. A null or recycled bitmap is ignored.
 */
final class GridLoadCallback implements ImageLoadListener {

	@Override
	public final void imageLoaded(Bitmap bitmap, String url, View view) {
		// A recycled bitmap cannot be drawn, so it is skipped like a failed load; the view must be
		// an ImageView, or the cast throws.
		if (bitmap != null && !bitmap.isRecycled()) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
