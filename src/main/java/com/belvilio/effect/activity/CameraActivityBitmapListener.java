/*
 * Receives a bitmap through BitmapCallback and posts a BitmapDisplayRunnable to the activity's
 * handler only when the bitmap is non-null and not recycled; a rejected bitmap leaves the overlay
 * and progress bar unchanged.
 */
package com.belvilio.effect.activity;

import android.graphics.Bitmap;

import com.belvilio.effect.share.BitmapCallback;

final class CameraActivityBitmapListener implements BitmapCallback {
	final mCameraActivity activity;

	CameraActivityBitmapListener(final mCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapReady(final Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			activity.handler.post(new BitmapDisplayRunnable(this, bitmap));
		}
	}
}
