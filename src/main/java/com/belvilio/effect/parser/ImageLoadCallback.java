/*
 * Listener handed to the image loader. When a bitmap arrives for a view and has not been recycled,
 * it becomes that view's background.
 */
package com.belvilio.effect.parser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
	@Override
	public final void imageLoaded(Bitmap bm, String url, View view) {
		// Drawing a recycled bitmap throws, so such bitmaps are ignored.
		if (bm != null && !bm.isRecycled()) {
			@SuppressWarnings("deprecation")
			BitmapDrawable bd = new BitmapDrawable(bm);
			view.setBackgroundDrawable(bd);
		}
	}
}
