/*
 * Shows a bitmap delivered through CameraBakBitmapListener: when run on the activity's handler, it
 * sets the overlay view's bitmap, reveals the overlay and hides the progress bar.
 */
package com.belvilio.effect.activity;

import android.graphics.Bitmap;
import android.view.View;

final class CameraBakBitmapRunnable implements Runnable {
	final CameraBakBitmapListener listener;

	private final Bitmap bitmap;

	CameraBakBitmapRunnable(final CameraBakBitmapListener listener, final Bitmap bitmap) {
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
