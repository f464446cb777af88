/*
 * Takes a photo on request with a camera preview. autoFocus stamps the request with the current
 * milliseconds and builds a path from it, under AppConfig.savePath when external storage is
 * mounted. After focusing, whether or not focus succeeded, it takes a picture. The JPEG callback
 * stops the preview and, if storage is mounted, writes the bytes to that path plus ".jpg". The
 * caller's callback gets the file name right after the picture is requested, so the file may not
 * exist yet.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;

import com.belvilio.effect.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

public class AutoFocusPreview extends CameraPreview {
	public interface MyCallback {
		public void method(String fileName);
	}

	public static boolean isSDcardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public AutoFocusPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoFocusPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoFocusPreview(Context context) {
		super(context);
	}

	long currentIndex = 0;

	public void autoFocus(final MyCallback callback) {
		previewFlag = false;
		currentIndex = System.currentTimeMillis();
		// Without mounted storage the path is just the stamp, and nothing is saved, because the
		// JPEG callback checks storage again.
		String fileUrl = "" + currentIndex;
		if (isSDcardExist()) {
			fileUrl = AppConfig.savePath + File.separator + fileUrl;
		}
		final String url = fileUrl;
		camera.autoFocus(new Camera.AutoFocusCallback() {

			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				long current = currentIndex;
				// Only the third callback, the JPEG one, uses the data; the shutter and raw
				// callbacks do nothing.
				camera.takePicture(new Camera.ShutterCallback() {
					@Override
					public void onShutter() {

					}
				}, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera camera) {

					}
				}, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera camera) {
						camera.stopPreview();
						if (isSDcardExist()) {
							FileOutputStream fos = null;
							try {
								// Cutting at the last separator leaves the directory, which is
								// created if absent.
								String f = url.substring(0,
										url.lastIndexOf(File.separator));
								File file = new File(f);
								if (!file.exists()) {
									file.mkdirs();
								}
								fos = new FileOutputStream(url+".jpg");
								fos.write(data);
								fos.flush();
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (fos != null) {
									try {
										fos.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				});
				// The callback is skipped if a later autoFocus call has replaced currentIndex.
				if (current == currentIndex) {
					callback.method(currentIndex + ".jpg");
				}
			}
		});
	}

	public void cancelAutoFocus() {
		camera.cancelAutoFocus();
	}
}
