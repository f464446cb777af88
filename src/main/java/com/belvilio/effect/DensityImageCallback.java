/*
 * Handles a loaded bitmap by marking it 160 dpi and setting it as the background of the view
 * passed with it; a null bitmap changes nothing.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class DensityImageCallback implements ImageLoadListener {
	public final void imageLoaded(Bitmap bitmap, String path, View view) {
		if(bitmap != null) {
			bitmap.setDensity(160);
			Drawable drawable = new BitmapDrawable(bitmap);
			view.setBackgroundDrawable(drawable);	
		}
	}
}
