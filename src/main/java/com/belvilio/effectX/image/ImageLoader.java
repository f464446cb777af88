package com.belvilio.effectX.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Decodes local image files on a small pool and caches them by path under soft references, which
 * the system may clear under memory pressure. Results reach the listener on the Looper of the
 * thread that called loadImage.
 */
public class ImageLoader {

	ConcurrentHashMap cache = new ConcurrentHashMap();
	
	Handler mainHandler = new Handler();
	
	/**
	 * Two threads run normally, up to five once the queue of 10 is full; extra threads exit after
	 * 3 idle seconds. With 5 running and 10 queued, the 16th task is rejected and retried later.
	 */
	ThreadPoolExecutor executor = new ThreadPoolExecutor(
			2, // Core pool size
			5, // Maximum pool size
			3, // Keep alive time over core pool size
			TimeUnit.SECONDS, // Time unit
			new ArrayBlockingQueue(10), // Bounded work queue.
			new RetryRejectionHandler(this));
	
	/**
	 * Load an image file into Bitmap with the given sample size.
	 * @param path file path of the image.
	 * @param sampleSize down sample size.
	 * @return bitmap.
	 */
	public static Bitmap decodeSampledBitmap(String path, int sampleSize) {
		// Returns null when the file cannot be opened or decoded.
		Bitmap result = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inTempStorage = new byte[4 * 1024];
		options.inSampleSize = sampleSize;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		File f = new File(path);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			EffectLog.error(e.getMessage()); // Absorb this exception
		}

		try {
			if (fis != null) {
				result = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
			}
		} catch (IOException e) {
			EffectLog.error(e.getMessage());
		} catch (OutOfMemoryError e) {
			EffectLog.error(e.getMessage());
			result = decodeSampledBitmap(path, sampleSize * 2);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					EffectLog.error(e.getMessage());
				}
			}
		}
		
		return result;
	}

	/**
	 * Load an image file with a ImageLoadListener.
	 * @param url file path of the image.
	 * @param view the view which called this method.
	 * @param listener the listener handle the result.
	 * @return the cached bitmap, or null while it is loaded in the background.
	 */
	synchronized public Bitmap loadImage(String url, View view, ImageLoadListener listener) {
		// A cleared soft reference counts as a miss, and the file is decoded again.
		if (cache.containsKey(url)) {
			SoftReference sr = (SoftReference) cache.get(url);
			Bitmap bitmap = (Bitmap) sr.get();
			if (bitmap != null) {
				return bitmap;
			}
		}
		Handler handler = new ImageLoadHandler(this, listener, url, view);
		// submit keeps any exception from the task inside the returned Future, which is not read.
		executor.submit(new ImageLoadTask(this, url, handler));
		
		return null;
	}
	
	/**
	 * 
	 * Loads the bitmap use the given view and url.
	 *
	 * @param url    the sepcify uri
	 * 
	 * @param view   the view to load
	 * 
	 * @param listener the callback : ImageLoadListener
	 * 
	 * @return the cached bitmap, or null while it is loaded in the background.
	 */
	synchronized public Bitmap loadImageQueued(String url, View view, ImageLoadListener listener) {
		if (cache.containsKey(url)) {
			SoftReference sr = (SoftReference) cache.get(url);
			Bitmap bitmap = (Bitmap) sr.get();
			if (bitmap != null) {
				return bitmap;
			}
		}
		
		Handler handler = new ImageLoadHandlerQueued(this, listener, url, view);
		// Unlike loadImage, execute lets an exception from the task reach the worker thread.
		executor.execute(new ImageLoadTaskQueued(this, url, handler));
		
		return null;
	}
	
	/**
	 * 
	 * clear the cache images
	 */
	synchronized public void clearCache() {
		// Holds both the instance lock and the class lock; soft references are cleared before the
		// map is emptied.
		synchronized (ImageLoader.class) {
			if (cache.size() > 0) {
				Set<Map.Entry<String, SoftReference>> set = cache.entrySet();
				for (Map.Entry<String, SoftReference> entry : set) {
					SoftReference<Bitmap> sr = entry.getValue();
					Bitmap bm = sr.get();
					sr.clear();
					if (bm != null) {
						bm.isRecycled();
					}
				}
				cache.clear();
			}
		}
	}
}
