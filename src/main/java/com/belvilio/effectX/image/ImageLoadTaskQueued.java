/*
 * Decodes an image file on a pool thread, caches it by path and posts it to the listener's
 * handler; unlike ImageLoadTask, it takes no lock.
 */
package com.belvilio.effectX.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageLoadTaskQueued implements Runnable {

	final ImageLoader loader;
	private final String url;
	private final int sampleSize;
	private final Handler handler;

	ImageLoadTaskQueued(ImageLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.sampleSize = 1;
		this.handler = handler;
	}

	public final void run() {
		Bitmap bm = ImageLoader.decodeSampledBitmap(url, sampleSize);
		// A failed decode caches a null reference, which loadImageQueued treats as a miss.
		loader.cache.put(url, new SoftReference(bm));
		Message msg = handler.obtainMessage(0, bm);
		handler.sendMessage(msg);
	}
}
