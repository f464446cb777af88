/*
 * Receives the result of a background image load for a page's content view. A delivered bitmap
 * gets a fixed density and becomes that view's background drawable. A null bitmap instead reports
 * the page's outer layout, not the view, to the EmptyLayoutListener.
 */
package com.belvilio.effectX;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.image.ImageLoadListener;

final class BackgroundLoadCallback implements ImageLoadListener {
    private final EmptyLayoutListener emptyListener;
    private final AbsoluteLayout layout;
    final LayoutJsonParser parser;

    BackgroundLoadCallback(LayoutJsonParser parser,
                           EmptyLayoutListener emptyListener, AbsoluteLayout layout) {
        this.parser = parser;
        this.emptyListener = emptyListener;
        this.layout = layout;
    }

    @Override
    public final void imageLoaded(Bitmap bitmap, String path, View imageView) {
        if (bitmap != null) {
            bitmap.setDensity(160);
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            emptyListener.onLayoutEmpty(layout);
        }
    }
}
