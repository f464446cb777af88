/*
 * Same delivery as ImageLoadHandler, used by ImageLoader.loadImageQueued: on the creating thread's
 * looper, handleMessage hands msg.obj, a bitmap or null, to the listener with the stored key and
 * view.
 */
package com.belvilio.effectX.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ImageLoadHandlerQueued extends Handler {

	final ImageLoader loader;
	private final ImageLoadListener listener;
	private final String key;
	private final View view;

	ImageLoadHandlerQueued(ImageLoader imageLoader, ImageLoadListener listener,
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
