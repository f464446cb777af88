/*
 * Handles the show branch of ToggleClickListener when the loader delivers the bitmap later. It
 * sets the bitmap as the overlay's background, marks the layout's toggle state as shown (1) and
 * clears the last-click time to -1. The overlay is then re-added as the layout's top child, after
 * removing it first if it is already the last child, so it is not added twice. A null bitmap
 * changes nothing.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.belvilio.effect.share.ImageLoadListener;

final class ToggleImageCallback implements ImageLoadListener {
	
	final ToggleClickListener owner;
	
	private final ImageView imageView;
	
	private final AbsoluteLayout imageLayout;
	
	ToggleImageCallback(ToggleClickListener owner, ImageView imageView, AbsoluteLayout imageLayout) {
		this.owner = owner;
		this.imageView = imageView;
		this.imageLayout = imageLayout;
	}

	@Override
	public final void imageLoaded(Bitmap bitmap, String path, View view) {
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			this.imageView.setBackgroundDrawable(drawable);
			this.imageLayout.setTag(ViewIds.toggleStateTag, Integer.valueOf(1));
			this.imageLayout.setTag(ViewIds.lastClickTimeTag, Long.valueOf(-1L));
			if (this.imageLayout != null && this.imageLayout.getChildAt(this.imageLayout.getChildCount() - 1) != null && this.imageLayout.getChildAt(this.imageLayout.getChildCount() - 1).equals(this.imageView)) {
				this.imageLayout.removeViewAt(this.imageLayout.getChildCount() - 1);
			}

			this.imageLayout.addView(this.imageView);
		}

	}
}
