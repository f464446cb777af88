/*
 * Puts a loaded bitmap into the cover activity's back image; a null bitmap leaves the current
 * image in place, and the passed view is not used.
 */
package standard.com.mediapad.ui;

import android.graphics.Bitmap;
import android.view.View;

import standard.com.mediapad.download2.BitmapCallback2;

final class CoverImageCallback2 implements BitmapCallback2 {
	final CoverCombinationActivity activity;
	
	CoverImageCallback2(CoverCombinationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, View v) {
		if (bitmap != null) {
			activity.backImage.setImageBitmap(bitmap);
		}
	}
}
