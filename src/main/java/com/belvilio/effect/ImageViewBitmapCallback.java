/*
 * A load callback that puts a non-null bitmap into the target view, which must be an ImageView or
 * the cast throws; a null bitmap is ignored.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belvilio.effect.share.ImageLoadListener;

final class ImageViewBitmapCallback implements ImageLoadListener {

	@Override
	public final void imageLoaded(Bitmap bitmap, String path, View view) {
		if (bitmap != null) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
