/*
 * Both public loadBitmap overloads lead into load, which either returns the last bitmap at once or
 * queues decode on the worker thread. decode reads http paths straight from the network and
 * samples local files through ImageLoader.decode. lastPath and lastBitmap are the state shared by
 * the caller's thread and the worker, and are read and written only under this instance's lock.
 */
package com.belvilio.effect.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads one local bitmap file (or an http image, such as a cover frame) at a time on a worker thread. The last bitmap loaded is kept, so
 * asking again for the same path returns it at once; otherwise loadBitmap returns null and the
 * callback gets the bitmap (null if the file could not be decoded) on the worker thread.
 */
public final class BitmapLoader2 {

	/**
	 * A single thread runs queued loads one at a time, in the order they were asked for.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private String lastPath;

	private Bitmap lastBitmap;

	/**
	 * The files live on external storage, so loading needs it mounted.
	 */
	public static boolean isReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Decodes at full size.
	 */
	public Bitmap loadBitmap(String path, BitmapCallback callback) {
		return load(path, 0, 0, callback);
	}

	/**
	 * Decodes at the largest power-of-two reduction that is still at least as big as the
	 * activity's screen.
	 */
	public Bitmap loadBitmap(String path, Activity activity, BitmapCallback callback) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return load(path, dm.widthPixels, dm.heightPixels, callback);
	}

	private synchronized Bitmap load(final String path, final int maxWidth, final int maxHeight,
			final BitmapCallback callback) {
		// path must not be null, since equals is called on it. A failed decode stores null, so the
		// next request for that path decodes again instead of returning a cached result.
		if (path.equals(lastPath) && lastBitmap != null && !lastBitmap.isRecycled()) {
			return lastBitmap;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = decode(path, maxWidth, maxHeight);
				// Written under the same lock that load reads them with; the callback itself runs
				// outside the lock.
				synchronized (BitmapLoader2.this) {
					lastPath = path;
					lastBitmap = bitmap;
				}
				callback.onBitmapReady(bitmap);
			}
		});
		return null;
	}

	static Bitmap decode(String path, int maxWidth, int maxHeight) {
		// Any path starting with http, https included, is decoded from the stream at full size;
		// maxWidth and maxHeight are not used for it.
		if (path.startsWith("http")) {
			try (InputStream in = new URL(path).openStream()) {
				return BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Logger.error("BitmapLoader2 cannot load " + path);
				return null;
			}
		}
		int sampleSize = 1;
		// The full-size overload passes zero bounds, which skips the size check and keeps
		// sampleSize at 1.
		if (maxWidth > 0 && maxHeight > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// Doubles while the next halving still covers the screen: a 4000x4000 file on a
			// 1000x1000 screen passes at 2 (2000x2000) and 4 (1000x1000) but not 8 (500x500), so
			// sampleSize ends at 4.
			while (options.outWidth / (sampleSize * 2) >= maxWidth
					&& options.outHeight / (sampleSize * 2) >= maxHeight) {
				sampleSize *= 2;
			}
		}
		return ImageLoader.decode(path, sampleSize);
	}
}
