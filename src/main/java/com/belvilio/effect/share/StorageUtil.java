/*
 * Writes a Bitmap as a PNG into AppConfig.imageDir, reads a GBK-encoded text file into one String,
 * and records the external storage root when the class loads. Both helpers print their errors and
 * return a value anyway, so callers never get an exception from them.
 */
package com.belvilio.effect.share;

import android.graphics.Bitmap;
import android.os.Environment;

import com.belvilio.effect.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StorageUtil {

	/**
	 * Set once at class load; stays null if external storage isn't mounted then, and is never
	 * refreshed afterwards.
	 */
	public static String storageDir;

	static {
		String sdcardStatue = Environment.getExternalStorageState();
		if (sdcardStatue.equals(Environment.MEDIA_MOUNTED)) {//SD卡存在情况下
			storageDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath();// 获取SD卡根目录
		}
	}

	public static String saveBitmap(Bitmap bitmap) {
		// The name is System.currentTimeMillis() plus ".png", so names sort by save time.
		File imgFile = new File(AppConfig.imageDir + File.separator
				+ System.currentTimeMillis() + ".png");
		try {
			imgFile.createNewFile();
		} catch (IOException e2) {
			System.out.println("在保存图片时出错：" + e2.toString());
		}

		// create a file to write bitmap data

		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(imgFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			// PNG is lossless, so the quality value 100 doesn't change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// Errors while creating, opening or writing are only printed, so the same path comes back
		// whether or not the image was written.
		return imgFile.getAbsolutePath();
	}
	
	public static String readTextFile(String path) {
		StringBuffer buffer = new StringBuffer();
		InputStream stream = null;
		try {
			stream = new FileInputStream(path);
			// The file must be GBK-encoded for non-ASCII characters to decode correctly.
			InputStreamReader streamReader = new InputStreamReader(stream, "gbk");
			BufferedReader reader = new BufferedReader(streamReader);
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					reader.close();
					break;
				}
				// readLine strips line endings and nothing is added back, so "a\nb" reads as "ab".
				buffer.append(line);
			}
		} catch (IOException e) {
			// A missing file is printed here and yields an empty string; a later read error yields
			// what was read so far.
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e3) {
					Logger.debug(e3.getMessage());
				}
			}
		}
		return buffer.toString();
	}
}
