/*
 * Sets a bitmap from the image loader as the image content of the ImageView given at construction,
 * ignoring null. JsonFlipper's non-looping load uses it for backgroundImages files.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belvilio.effect.share.ImageLoadListener;

final class LoopImageSourceCallback implements ImageLoadListener {
	private final ImageView imageView;
	private final JsonFlipper flipper;

	LoopImageSourceCallback(JsonFlipper flipper, ImageView imageView) {
		this.flipper = flipper;
		this.imageView = imageView;
	}

	public final void imageLoaded(Bitmap bitmap, String path, View view) {
		if(bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
