/*
 * Snapshots the scene when its finish button is tapped. It crops the rectangle held in
 * SalmonCombinationImageView's static origin and pixel-size fields from the container's drawing
 * cache, shows the crop in the dialog's preview, saves it, and stores the saved path as the
 * preview's tag, which ShareClickListener later reads.
 */
package com.belvilio.effect.parser;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.parser.view.SalmonCombinationImageView;
import com.belvilio.effect.share.StorageUtil;

final class CaptureClickListener extends AnalyticsClickListener {
	private final ImageView previewImage;
	private final Dialog dialog;
	private final ViewGroup contentGroup;
	
	CaptureClickListener(ViewGroup container, ImageView preview, Dialog shareDialog) {
		contentGroup = container;
		previewImage = preview;
		dialog = shareDialog;
	}
	
	@Override
	public final void onClickAnalytics(View v) {
		contentGroup.setDrawingCacheEnabled(true);
		contentGroup.buildDrawingCache();
		// The crop rectangle must lie inside the cached bitmap, or Bitmap.createBitmap throws
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(contentGroup.getDrawingCache(), SalmonCombinationImageView.originX,
				SalmonCombinationImageView.originY, SalmonCombinationImageView.pixelWidth, SalmonCombinationImageView.pixelHeight);
		previewImage.setImageBitmap(bitmap);
		String dirPath = StorageUtil.saveBitmap(bitmap);
		previewImage.setTag(dirPath);
		contentGroup.setDrawingCacheEnabled(false);
		dialog.show();
	}

}
