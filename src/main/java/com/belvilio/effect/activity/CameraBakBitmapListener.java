/*
 * Receives a bitmap for CameraActivity_bak and posts a CameraBakBitmapRunnable to its handler only
 * when the bitmap is non-null and not recycled.
 */
package com.belvilio.effect.activity;

import android.graphics.Bitmap;

import com.belvilio.effect.share.BitmapCallback;

final class CameraBakBitmapListener implements BitmapCallback {
	final CameraActivity_bak activity;

	CameraBakBitmapListener(final CameraActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapReady(final Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			activity.handler.post(new CameraBakBitmapRunnable(this, bitmap));
		}
	}
}
