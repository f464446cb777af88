/*
 * Hands an asynchronously loaded bitmap to the ScrollBitmapView that ImageElementFactory requested
 * it for; the view passed back must be a ScrollBitmapView, and null or recycled bitmaps are
 * ignored.
 */
package com.belvilio.effect.parser;

import android.graphics.Bitmap;
import android.view.View;

import com.belvilio.effect.parser.view.ScrollBitmapView;
import com.belvilio.effect.share.ImageLoadListener;

final class PageImageCallback implements ImageLoadListener {
	
	PageImageCallback() {
		
	}

	@Override
	public final void imageLoaded(final Bitmap bitmap, final String imageUrl, 
			final View view) {
		if (bitmap != null && !bitmap.isRecycled()) {
			final ScrollBitmapView bg = (ScrollBitmapView) view;
            bg.setBitmap(bitmap);
		}
	}

}
