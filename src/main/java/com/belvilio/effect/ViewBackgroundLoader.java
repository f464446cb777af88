/*
 * A load callback that sets a non-null bitmap as the delivered view's background drawable; a null
 * bitmap leaves the view unchanged.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class ViewBackgroundLoader implements ImageLoadListener {
	@Override
	public final void imageLoaded(Bitmap bitmap, String path, View view) {
		if (bitmap != null) {
			view.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

	}
}
