/*
 * Receives a downloaded bitmap, which is null when loading failed, together with the path its
 * handler was built with.
 */
package standard.com.mediapad.download2;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapLoaded(Bitmap bitmap, String path);
}
