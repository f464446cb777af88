/*
 * Shows a loaded bitmap inside an ImageView, scaled with CENTER_CROP so it fills the view without
 * distortion; null bitmaps are ignored, and a view that is not an ImageView throws
 * ClassCastException.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belvilio.effect.share.ImageLoadListener;

final class CenterCropImageLoader implements ImageLoadListener {
    @Override
    public final void imageLoaded( final Bitmap loadedImage, final String imageUrl, final View imageView ) {
            if (loadedImage != null) {
            	((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            	((ImageView) imageView).setImageBitmap(loadedImage);
            }
    }
}
