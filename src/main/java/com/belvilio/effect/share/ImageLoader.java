/*
 * load, loadImage and loadBitmap are the same call. A request goes through getCached; on a miss,
 * one of three pool threads runs decode, stores a non-null result in the cache under its lock and
 * posts the listener call to the main thread. clear replaces the pool, so work queued before it is
 * dropped.
 */
package com.belvilio.effect.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belvilio.effect.AppConfig;
import com.belvilio.mmutils.Md5Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images of the effect engine. A path is a local file, or an http(s) URL that is first
 * downloaded into AppConfig.imageDir under the MD5 of the URL. Decoded bitmaps are cached by path
 * under soft references. load, loadBitmap and loadImage return the cached bitmap at once, or null
 * while the file is decoded on a worker thread; the listener then gets the result (null when it
 * could not be decoded) on the main thread, together with the path and the view passed in.
 */
public final class ImageLoader {

	/**
	 * Soft references let the garbage collector drop bitmaps under memory pressure; a cleared or
	 * recycled entry is removed the next time its path is looked up.
	 */
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Not final because clear replaces it. Up to three decodes run at once, so listener calls may
	 * arrive in a different order from the requests.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Bound to the main looper, so listeners may touch views directly.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public Bitmap load(String path, View view, int sampleSize, ImageLoadListener listener) {
		return loadBitmap(path, view, sampleSize, listener);
	}

	public Bitmap loadImage(String path, View view, int sampleSize, ImageLoadListener listener) {
		return loadBitmap(path, view, sampleSize, listener);
	}

	/**
	 * sampleSize is BitmapFactory's inSampleSize: 2 decodes at half width and half height.
	 */
	public Bitmap loadBitmap(final String path, final View view, final int sampleSize,
			final ImageLoadListener listener) {
		// A cache hit returns without ever calling the listener, so callers must handle both the
		// returned bitmap and the callback.
		Bitmap cached = getCached(path);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, sampleSize);
				// Only successful decodes are cached; a failed path is tried again on the next
				// request, and the listener still gets the null.
				if (bitmap != null) {
					synchronized (cache) {
						cache.put(path, new SoftReference<Bitmap>(bitmap));
					}
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.imageLoaded(bitmap, path, view);
					}
				});
			}
		});
		return null;
	}

	/**
	 * Empties the cache. Bitmaps are not recycled, since views may still show them.
	 */
	public void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
	}

	/**
	 * Drops the loads still waiting, so their listeners are never called, and empties the cache.
	 */
	public void clear() {
		// shutdownNow interrupts running decodes and drops queued ones, and
		// removeCallbacksAndMessages(null) removes listener calls that were posted but have not
		// run yet.
		executor.shutdownNow();
		executor = Executors.newFixedThreadPool(3);
		mainHandler.removeCallbacksAndMessages(null);
		clearCache();
	}

	private Bitmap getCached(String path) {
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(path);
			if (ref != null) {
				Bitmap bitmap = ref.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					return bitmap;
				}
				// An entry whose bitmap was collected or recycled is removed, so the map does not
				// keep dead references.
				cache.remove(path);
			}
		}
		return null;
	}

	static Bitmap decode(String path, int sampleSize) {
		String file = path;
		if (path.startsWith("http://") || path.startsWith("https://")) {
			// Each URL maps to one file in AppConfig.imageDir, named by its MD5, and downloadFile
			// is called for it on every cache miss.
			file = AppConfig.imageDir + File.separator + Md5Utils.md5(path);
			try {
				HttpUtil.downloadFile(path, file);
			} catch (IOException e) {
				Logger.error("ImageLoader download failed: " + path + " " + e.getMessage());
				// The file is deleted after a failed download, so no partial file is left under
				// that name.
				new File(file).delete();
				return null;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Values below 1 become 1, which is full size.
		options.inSampleSize = sampleSize < 1 ? 1 : sampleSize;
		// ARGB_8888 uses four bytes per pixel, which is why an out-of-memory retry is worth
		// trying.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		try {
			return BitmapFactory.decodeFile(file, options);
		} catch (OutOfMemoryError e) {
			// One retry at half the size in each direction.
			Logger.error("ImageLoader out of memory: " + path);
			// A 2000x2000 file at sampleSize 2 first decodes to 1000x1000 and then retries at
			// 500x500; a second OutOfMemoryError is not caught here.
			options.inSampleSize *= 2;
			return BitmapFactory.decodeFile(file, options);
		}
	}
}
