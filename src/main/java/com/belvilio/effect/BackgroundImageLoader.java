/*
 * Sets a loaded bitmap as a view's background, marking it at 160 dpi, the baseline density, before
 * wrapping it; a null bitmap leaves the view unchanged.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class BackgroundImageLoader implements ImageLoadListener {
    @Override
    public final void imageLoaded( final Bitmap loadedImage, final String imageUrl, final View imageView ) {
        if (loadedImage != null) {
        	loadedImage.setDensity(160);
            imageView.setBackgroundDrawable( new BitmapDrawable(loadedImage) );
        }
    }
}
