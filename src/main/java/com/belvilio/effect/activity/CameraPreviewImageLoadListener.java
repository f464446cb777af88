/*
 * Shows an image loaded for CameraActivity on its overlay view, reveals the overlay and hides the
 * progress bar; url and view are ignored.
 */
package com.belvilio.effect.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class CameraPreviewImageLoadListener implements ImageLoadListener {
	final CameraActivity activity;

	CameraPreviewImageLoadListener(final CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void imageLoaded(final Bitmap bitmap, final String url, final View view) {
		// With no null check or posting, this must run on the thread that owns these views.
		activity.overlayView.bitmap = bitmap;
		activity.overlayView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
	}
}
