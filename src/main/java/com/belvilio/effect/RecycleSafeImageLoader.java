/*
 * Sets a loaded bitmap, marked at 160 dpi, as the view's background, and skips null bitmaps and
 * recycled ones, because a recycled bitmap can no longer be drawn.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class RecycleSafeImageLoader implements ImageLoadListener {

    @Override
    public final void imageLoaded( final Bitmap loadedImage, final String imageUrl, final View imageView ) {
        if (loadedImage != null && !loadedImage.isRecycled()) {
        	loadedImage.setDensity(160);
            imageView.setBackgroundDrawable( new BitmapDrawable(loadedImage) );
        }
    }
}
