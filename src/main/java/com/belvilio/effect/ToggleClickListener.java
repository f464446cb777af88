/*
 * A click handler that toggles an overlay image view inside an AbsoluteLayout, keeping its state
 * in tags on that layout. When the toggle state tag is 0, it loads the named image, sets it as the
 * view's background and adds the view on top. Otherwise, it removes the view and resets the state
 * to 0. A bitmap that arrives later is applied the same way by ToggleImageCallback. Every click
 * that passes the mode check also flips the boolean group state tag on viewLayout.
 */
package com.belvilio.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.ImageLoader;

final class ToggleClickListener extends AnalyticsClickListener {
	
	private final int mode;
	
	private final AbsoluteLayout imageLayout;
	
	private final List imageList;
	
	private final int selectDelay;
	
	private final String imagePath;
	
	private final String imageName;
	
	private final Context context;
	
	private final ImageView imageView;
	
	private final int imageSize;
	
	private final ViewGroup viewLayout;
	
	ToggleClickListener(int mode, 
			AbsoluteLayout imageLayout, 
			List imageList, 
			int selectDelay, 
			String imagePath, 
			String imageName, 
			Context context, 
			ImageView imageView, 
			int imageSize, 
			ViewGroup viewLayout) {
		this.mode = mode;
		this.imageLayout = imageLayout;
		this.imageList = imageList;
		this.selectDelay = selectDelay;
		this.imagePath = imagePath;
		this.imageName = imageName;
		this.context = context;
		this.imageView = imageView;
		this.imageSize = imageSize;
		this.viewLayout = viewLayout;
	}

	@Override
	public final void onClickAnalytics(View view) {
		// in mode 2 only a double click within 800 ms toggles
		if (this.mode == 2) {
			// The layout must already carry a Long last-click tag. Storing now before comparing
			// makes the next click measure from this one: clicks at 1000 and 1600 ms toggle on the
			// second, while clicks at 1000 and 1900 ms do not.
			long lastClickTime = ((Long) this.imageLayout.getTag(ViewIds.lastClickTimeTag)).longValue();
			long now = System.currentTimeMillis();
			this.imageLayout.setTag(ViewIds.lastClickTimeTag, Long.valueOf(now));
			if (now - lastClickTime > 800L) {
				return;
			}
		}

		// The toggle state tag must be an Integer; 0 means the overlay is hidden.
		if (((Integer) this.imageLayout.getTag(ViewIds.toggleStateTag)
				).intValue() == 0) {
			ImageLoader loader = PageViewBuilder.imageLoader;
			List images = this.imageList;
			int delay = this.selectDelay;
			String path = new StringBuilder(String.valueOf(this.imagePath)).append(
					File.separator).append(this.imageName).toString();
			Context ctx = this.context;
			Bitmap bitmap = loader.load(path, 
					this.imageView, 
					this.imageSize, 
					new ToggleImageCallback(this, this.imageView, 
							this.imageLayout));
			// When the loader returns null, the overlay stays hidden until ToggleImageCallback
			// receives the bitmap.
			if (bitmap != null) {
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				this.imageView.setBackgroundDrawable(drawable);
				this.imageLayout.setTag(ViewIds.toggleStateTag, Integer.valueOf(1));
				// Resetting the last-click time to -1 means the next toggle in mode 2 needs a
				// fresh pair of clicks.
				this.imageLayout.setTag(ViewIds.lastClickTimeTag, Long.valueOf(-1L));
				// An overlay that is already the last child is removed first, so the addView below
				// puts it on top again without adding it twice.
				if (this.imageLayout != null && this.imageLayout.getChildAt(this.imageLayout.getChildCount() - 1) != null && this.imageLayout.getChildAt(this.imageLayout.getChildCount() - 1).equals(this.imageView)) {
					this.imageLayout.removeViewAt(this.imageLayout.getChildCount() - 1);
				}

				this.imageLayout.addView(this.imageView);
			}
		} else {
			this.imageLayout.setTag(ViewIds.toggleStateTag, Integer.valueOf(0));
			this.imageLayout.setTag(ViewIds.lastClickTimeTag, Long.valueOf(-1L));
			this.imageLayout.removeView(this.imageView);
		}

		// A missing group state tag counts as false, so the first click sets it to true.
		if (this.viewLayout.getTag(ViewIds.groupStateTag) != null && ((Boolean) this.viewLayout.getTag(ViewIds.groupStateTag)).booleanValue()) {
			this.viewLayout.setTag(ViewIds.groupStateTag, Boolean.valueOf(false));
		} else {
			this.viewLayout.setTag(ViewIds.groupStateTag, Boolean.valueOf(true));
		}

	}
}
