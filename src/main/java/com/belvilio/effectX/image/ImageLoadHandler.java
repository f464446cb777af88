/*
 * Delivers a background decode to the listener on the thread that built this handler:
 * handleMessage passes the bitmap in msg.obj, possibly null, with the stored key and view.
 */
package com.belvilio.effectX.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ImageLoadHandler extends Handler {

	final ImageLoader loader;
	private final ImageLoadListener listener;
	private final String key;
	private final View view;

	ImageLoadHandler(ImageLoader imageLoader, ImageLoadListener listener,
			String key, View view) {
		this.loader = imageLoader;
		this.listener = listener;
		this.key = key;
		this.view = view;
	}

	public final void handleMessage(Message msg) {
		listener.imageLoaded((Bitmap) msg.obj, key, view);
	}
}
