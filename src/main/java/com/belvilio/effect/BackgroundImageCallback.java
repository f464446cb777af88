/*
 * Receives a bitmap that the image loader delivers later for a hotspot's content image and applies
 * it as a background, the same way HotspotTouchListener.onTouch does when the bitmap is returned
 * at once. When the background is a ViewGroup, the image goes onto the separate result view
 * instead. A null bitmap leaves both views unchanged.
 */
package com.belvilio.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.share.ImageLoadListener;

final class BackgroundImageCallback implements ImageLoadListener {

	final HotspotTouchListener owner;
	
	private final View background;
	
	private final View resultView;
	
	BackgroundImageCallback(HotspotTouchListener owner, View background, View resultView) {
		this.owner = owner;
		this.background = background;
		this.resultView = resultView;
	}

	@Override
	public final void imageLoaded(Bitmap bitmap, String path, View view) {
		if (bitmap != null) {
			if (this.background instanceof ViewGroup) {
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				this.resultView.setBackgroundDrawable(drawable);
			} else {
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				this.background.setBackgroundDrawable(drawable);
			}
		}

	}
}
