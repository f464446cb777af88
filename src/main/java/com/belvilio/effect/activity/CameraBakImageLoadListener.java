/*
 * Puts an image from the share package's image loader onto CameraActivity_bak's overlay view,
 * shows the overlay and hides the progress bar; url and view are unused.
 */
package com.belvilio.effect.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class CameraBakImageLoadListener implements ImageLoadListener {
	final CameraActivity_bak activity;

	CameraBakImageLoadListener(final CameraActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public final void imageLoaded(final Bitmap bitmap, final String url, final View view) {
		// There is no null check or posting here, so the caller must already be on the thread that
		// owns these views.
		activity.overlayView.bitmap = bitmap;
		activity.overlayView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
	}
}
