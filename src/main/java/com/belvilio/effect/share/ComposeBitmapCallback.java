/*
 * Rebuilds ShareManager's merged image from a newly delivered bitmap only when the source or frame
 * changed, then asks the host to save and notify.
 */
package com.belvilio.effect.share;

import android.graphics.Bitmap;

final class ComposeBitmapCallback implements BitmapCallback {
	
	final ShareManager host;
	
	ComposeBitmapCallback(ShareManager shareManager) {
		this.host = shareManager;
	}

	@Override
	public final void onBitmapReady(Bitmap newBitmap) {

		// Null or recycled bitmaps stop here, with no save or notification.
		if ((newBitmap == null) || (newBitmap.isRecycled())) {
			return;
		}
		// Change is detected by comparing string forms with the stored keys; a null frame compares
		// as "null".
		if (host.mergedBitmap == null
				|| host.mergedBitmap.isRecycled()
				|| (!("" + newBitmap).equals(host.lastBitmapKey))
				|| (!("" + host.frame).equals(host.lastFrameKey))) {
			host.mergedBitmap = host.composeImage(newBitmap, host.frame);
		} else {
			Logger.info("原图,不重新生成合成图");
		}
		host.saveCompositeAndNotify();
	}
}
