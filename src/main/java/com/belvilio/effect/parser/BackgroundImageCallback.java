/*
 * Image-load callback that wraps a delivered bitmap in a BitmapDrawable and sets it as the
 * background of the view the loader hands back.
 */
package com.belvilio.effect.parser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class BackgroundImageCallback implements ImageLoadListener {
    final ViewElement owner;

    BackgroundImageCallback(final ViewElement owner) {
        this.owner = owner;
    }

	@Override
	public final void imageLoaded(final Bitmap bitmap, final String imageUrl, final View view) {
		// A null (failed) or recycled bitmap is ignored, and the view keeps its old background.
		if (bitmap != null && !bitmap.isRecycled()) {
        	final Drawable drawable = new BitmapDrawable(bitmap);
        	view.setBackgroundDrawable(drawable);
        }		
	}
}
