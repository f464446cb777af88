/*
 * Shows a bitmap delivered through CameraActivityBitmapListener: when run on the handler it was
 * posted to, it gives the bitmap to the activity's overlay, reveals the overlay and hides the
 * progress bar.
 */
package com.belvilio.effect.activity;

import android.graphics.Bitmap;
import android.view.View;

final class BitmapDisplayRunnable implements Runnable {
	final CameraActivityBitmapListener listener;

	private final Bitmap bitmap;

	BitmapDisplayRunnable(final CameraActivityBitmapListener listener, final Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		listener.activity.overlay.bitmap = bitmap;
		listener.activity.overlay.setVisibility(View.VISIBLE);
		listener.activity.progressBar.setVisibility(View.GONE);
	}
}
