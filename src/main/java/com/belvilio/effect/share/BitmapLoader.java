/*
 * Decodes an image file into a Bitmap with memory-saving options, and returns null instead of
 * throwing when the file is missing, unreadable or too large to decode.
 */
package com.belvilio.effect.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapLoader
{
	public static Bitmap loadBitmap(String path)
	{
		Bitmap bitmap = null;
		// RGB_565 drops alpha and halves pixel memory against ARGB_8888: a 1000x800 image takes
		// 1,600,000 bytes instead of 3,200,000, and sample size 1 keeps full resolution.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		byte[] tempStorage = new byte[4096];
		options.inTempStorage = tempStorage;
		options.inSampleSize = 1;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		File file = new File(path);
		FileInputStream stream = null;
		try {
			// A missing file is only logged; stream stays null and the method returns null.
			stream = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			Logger.debug(e1.getMessage());
		}
		if (stream != null) {
			try {
				// Null is also returned when BitmapFactory can't decode the file's content.
				bitmap = BitmapFactory.decodeFileDescriptor(stream.getFD(), null, options);

			} catch (IOException e) {
				Logger.debug(e.getMessage());
			} catch (OutOfMemoryError e) {
				Logger.debug(e.getMessage());
				// decoding failed; return null
				bitmap = null;
			} finally {
				// Close the stream opened above.
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e2) {
						Logger.debug(e2.getMessage());
					}
				}
			}
		}
		return bitmap;
	}
}
