/*
 * Sets a loaded bitmap on the one ImageView captured at creation, skipping null or recycled
 * bitmaps, since drawing a recycled bitmap throws.
 */
package standard.com.mediapad.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import standard.com.mediapad.download2.BitmapCallback;

final class ImageViewCallback implements BitmapCallback {
	final DownloadListAdapter2 owner;
	private final ImageView imageView;

	ImageViewCallback(DownloadListAdapter2 owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapLoaded(Bitmap thumb, String imgUrl) {
		if (thumb != null && !thumb.isRecycled())
			this.imageView.setImageBitmap(thumb);
	}
}
