/*
 * Applies a background bitmap that finished loading to the view it was requested for.
 */
package standard.com.mediapad.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.belvilio.effect.share.ImageLoadListener;

final class BackgroundImageListener implements ImageLoadListener {
	
	BackgroundImageListener(BackgroundPagerAdapter backgroundpageradapter) {
		owner = backgroundpageradapter;
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String url, View inView) {
		// A null result leaves the view's current background in place.
		if (null != bitmap) {
			// Marking the bitmap as 160 dpi makes it scale like a medium-density drawable.
			bitmap.setDensity(160);
			inView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	final BackgroundPagerAdapter owner;
}
