/*
 * Shows an image delivered by the share package's image loader on the overlay, makes the overlay
 * visible and hides the progress bar; the url and view arguments are ignored.
 */
package com.belvilio.effect.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class CameraActivityImageLoadListener implements ImageLoadListener {
	final mCameraActivity activity;

	CameraActivityImageLoadListener(final mCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void imageLoaded(final Bitmap bitmap, final String url, final View view) {
		// Unlike the BitmapCallback path, there is no null or recycled check and no posting, so
		// this must be called on the thread that owns these views.
		activity.overlay.bitmap = bitmap;
		activity.overlay.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
	}
}
