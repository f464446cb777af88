/*
 * Shows a bitmap delivered through CameraBitmapListener: when run on CameraActivity's handler, it
 * sets the overlay view's bitmap, makes the overlay visible and hides the progress bar.
 */
package com.belvilio.effect.activity;

import android.graphics.Bitmap;
import android.view.View;

final class CameraBitmapRunnable implements Runnable {
	final CameraBitmapListener listener;

	private final Bitmap bitmap;

	CameraBitmapRunnable(final CameraBitmapListener listener, final Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		listener.activity.overlayView.bitmap = bitmap;
		listener.activity.overlayView.setVisibility(View.VISIBLE);
		listener.activity.progressBar.setVisibility(View.GONE);
	}
}
