/*
 * Puts a loaded bitmap into the given view, which must be an ImageView. A null bitmap leaves the
 * view's current image unchanged.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belvilio.effect.share.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
	ImageLoadCallback() {
	}

	@Override
	public final void imageLoaded(Bitmap bitmap, String str, View view) {
		if (bitmap != null) {
			((ImageView) view).setImageBitmap(bitmap);
		} 
	}
}
