/*
 * Delivers a finished cover download to the grid by finding the ImageView tagged with that cover
 * name.
 */
package standard.com.mediapad.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import standard.com.mediapad.download2.BitmapCallback;

final class ImageTagCallback implements BitmapCallback {

	ImageTagCallback(DownloadListAdapter downloadlistadapter) {
		owner = downloadlistadapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bmp, String coverName) {
		ImageView imageView = (ImageView) owner.gridView
				.findViewWithTag(coverName);
		// No match means the view was rebound to another cover, so the bitmap is dropped.
		if (null != imageView) {
			if (null != bmp) {
				imageView.setImageBitmap(bmp);
			}
		}
	}

	final DownloadListAdapter owner;
}
