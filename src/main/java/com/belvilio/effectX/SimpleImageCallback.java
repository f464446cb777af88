/*
 * Applies a bitmap delivered by the image loader as the view's background, after giving it a fixed
 * density. A null bitmap leaves the view as it is. LayoutJsonParser.loadBackground passes this
 * callback to the shared loader.
 */
package com.belvilio.effectX;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.belvilio.effectX.image.ImageLoadListener;

final class SimpleImageCallback implements ImageLoadListener {

    SimpleImageCallback() {
    }

    @Override
    public final void imageLoaded(Bitmap bitmap, String s, View view) {
        if (bitmap != null) {
            bitmap.setDensity(160);
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }
}
