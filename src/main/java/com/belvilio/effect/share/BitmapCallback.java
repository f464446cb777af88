/*
 * The single-method listener through which BitmapLoader2 hands over the bitmap it decoded for a
 * load request.
 */
package com.belvilio.effect.share;

import android.graphics.Bitmap;

/**
 * Callback of BitmapLoader2. It runs on the loader's worker thread; bitmap is null when the file
 * could not be decoded.
 */
public interface BitmapCallback {
	public void onBitmapReady(Bitmap bitmap);
}
