package com.belvilio.effectX.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Called on the requesting thread's Looper; bitmap is null when the file could not be decoded.
 */
public interface ImageLoadListener {

	/**
	 * the method called after bitmap is loaded
	 * 
	 * @param bitmap  the bitmap loaded from lacal
	 * 
	 * @param uri     the uri from local to load bitmap
	 * 
	 * @param view    the view load this bitmap.
	 */
	public abstract void imageLoaded(
			Bitmap bitmap,
			String uri,
			View view);

}
