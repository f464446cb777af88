/*
 * Runnable that wraps a bitmap in a BitmapDrawable and installs it as an AbsoluteLayout's
 * background.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsoluteLayout;

final class SetBackgroundBitmapRunnable implements Runnable {
	private final Bitmap bitmap;
	private final AbsoluteLayout absoluteLayout;

	SetBackgroundBitmapRunnable(Bitmap bitmap, AbsoluteLayout absoluteLayout) {
		this.bitmap = bitmap;
		this.absoluteLayout = absoluteLayout;
	}

	@Override
	public final void run() {
		// 160 is the platform's baseline density, so the drawable sizes the bitmap as if its
		// pixels were at that density.
		bitmap.setDensity(160);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		absoluteLayout.setBackgroundDrawable(bitmapDrawable);
	}
}
