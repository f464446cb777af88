/*
 * Receives a bitmap for CameraActivity and posts a CameraBitmapRunnable to its handler only when
 * the bitmap is non-null and not recycled.
 */
package com.belvilio.effect.activity;

import android.graphics.Bitmap;

import com.belvilio.effect.share.BitmapCallback;

final class CameraBitmapListener implements BitmapCallback {
	final CameraActivity activity;

	CameraBitmapListener(final CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapReady(final Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			activity.handler.post(new CameraBitmapRunnable(this, bitmap));
		}
	}
}
