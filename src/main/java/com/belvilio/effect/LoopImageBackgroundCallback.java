/*
 * Applies a bitmap from the image loader as the background of the ImageView given at construction,
 * ignoring the view argument and null bitmaps. JsonFlipper's non-looping load uses it for
 * foreImages files.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.belvilio.effect.share.ImageLoadListener;

final class LoopImageBackgroundCallback implements ImageLoadListener {
	private final ImageView imageView;
	private final JsonFlipper flipper;

	LoopImageBackgroundCallback(JsonFlipper flipper, ImageView imageView) {
		this.flipper = flipper;
		this.imageView = imageView;
	}

	public final void imageLoaded(Bitmap bitmap, String path, View view) {
		if(bitmap != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			imageView.setBackgroundDrawable(drawable);	
		}
	}
}
