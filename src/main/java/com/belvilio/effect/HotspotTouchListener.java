/*
 * A touch listener that reacts to a press inside one of the page's hotspot rectangles. That
 * hotspot's image view switches to its focus image, the others return to their normal image, and
 * the matching content image is loaded as the page background. Hotspots, image views and the
 * images JSON array are indexed in parallel, so index i means the same item in all three. The
 * content image comes from the shared PageViewBuilder.imageLoader. A bitmap returned at once is
 * applied here; otherwise BackgroundImageCallback applies it later. The touched index is stored in
 * the background's page index tag, and the listener always returns false.
 */
package com.belvilio.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belvilio.effect.bean.ImageFrame;
import com.belvilio.effect.share.ImageLoader;

final class HotspotTouchListener implements View.OnTouchListener {

	/**
	 * ImageFrame rectangles in the same coordinates as the touch event, one per hotspot, in the
	 * same order as imageViews and images.
	 */
	private final List hotspots;
	
	private final View background;
	
	private final List imageViews;
	
	private final Context context;

	private final String imageDir;
	
	/**
	 * JSON objects whose content field names the background image for the hotspot at the same
	 * index.
	 */
	private final JSONArray images;
	
	private final List items;
	
	private final int selectDelay;
	
	private final int imageSize;
	
	private final int width;
	
	private final int height;
	
	private final int x;
	
	private final int y;
	
	private final View resultView;
	
	HotspotTouchListener(List hotspots, 
			View background, 
			List imageViews, 
			Context context, 
			String imageDir, 
			JSONArray images, 
			List items, 
			int selectDelay, 
			int imageSize, 
			int width, 
			int height, 
			int x, 
			int y, 
			View resultView) {
		this.hotspots = hotspots;
		this.background = background;
		this.imageViews = imageViews;
		this.context = context;
		this.imageDir = imageDir;
		this.images = images;
		this.items = items;
		this.selectDelay = selectDelay;
		this.imageSize = imageSize;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.resultView = resultView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Masking with 255 strips the pointer index, so only a primary press (0) triggers any
		// work.
		switch (event.getAction() & 255) {
			case 0 : {
				int touchX = (int) event.getX();
				int touchY = (int) event.getY();
				if (this.hotspots != null && !this.hotspots.isEmpty()) {
					((Integer) this.background.getTag(ViewIds.pageIndexTag)).intValue();

					for (int index = 0; index < this.hotspots.size(); ++index) {
						// Edges are exclusive, so a touch on a hotspot's border is outside it; for
						// example, left 10 and width 50 accept x from 11 to 59.
						if (touchX <= ((ImageFrame) this.hotspots.get(index)).getLeft() || touchX >= ((ImageFrame) this.hotspots.get(index)).getLeft() + ((ImageFrame) this.hotspots.get(index)).getWidth() || touchY <= ((ImageFrame) this.hotspots.get(index)).getTop() || touchY >= ((ImageFrame) this.hotspots.get(index)).getTop() + ((ImageFrame) this.hotspots.get(index)).getHeight()) {
							continue;
						}

						try {
							int viewIndex = 0;

							// show the focus image on the touched hotspot and the normal image on the others
							while (viewIndex < this.imageViews.size()) {
								// Image views lacking the needed name tag keep their current
								// background.
								if (index != viewIndex) {
									if (((ImageView) this.imageViews.get(viewIndex)).getTag(ViewIds.imageNameTag) != null) {
										PageViewBuilder.loadBackground(
												(View) this.imageViews.get(viewIndex), 
												new StringBuilder(String.valueOf(this.imageDir)).append(
														File.separator).append((String) ((ImageView) this.imageViews.get(viewIndex)).getTag(ViewIds.imageNameTag)
														).toString());
									}
								} else if (((ImageView) this.imageViews.get(viewIndex)).getTag(ViewIds.focusImageNameTag) != null) {
									PageViewBuilder.loadBackground(
											(View) this.imageViews.get(viewIndex), 
											new StringBuilder(String.valueOf(this.imageDir)).append(
													File.separator).append(
															(String) ((ImageView) this.imageViews.get(viewIndex)).getTag(ViewIds.focusImageNameTag)
															).toString());
								}

								++viewIndex;
							}

							// A JSONException from here is logged and the loop moves on to later
							// hotspots that may also contain the touch.
							JSONObject image = this.images.getJSONObject(index);
							ImageLoader loader = PageViewBuilder.imageLoader;
							List itemList = this.items;
							int delay = this.selectDelay;
							String path = new StringBuilder(String.valueOf(this.imageDir)).append(
									File.separator).append(image.getString("content")
											).toString();
							Context ctx = this.context;
							// A non-null return is applied immediately below;
							// BackgroundImageCallback applies the same ViewGroup rule to anything
							// it receives afterwards.
							Bitmap bitmap = loader.load(path, this.background, this.imageSize, new BackgroundImageCallback(this, this.background, this.resultView));
							if (bitmap != null) {
								// For a ViewGroup background, the group is also sized and
								// positioned as AbsoluteLayout params and the image goes on
								// resultView; a plain view takes the image itself.
								if (this.background instanceof ViewGroup) {
									this.background.setLayoutParams(new AbsoluteLayout.LayoutParams(this.width, this.height, this.x, this.y));
									BitmapDrawable drawable = new BitmapDrawable(bitmap);
									this.resultView.setBackgroundDrawable(drawable);
								} else {
									BitmapDrawable drawable = new BitmapDrawable(bitmap);
									this.background.setBackgroundDrawable(drawable);
								}
							}

							this.background.setTag(ViewIds.pageIndexTag, Integer.valueOf(index));
							// Only the first hotspot containing the touch is handled.
							break;
						} catch (JSONException e) {
							Log.e("", e.getMessage());
						}
					}
				}

				return false;
			}
			default :
				return false;
		}
	}
}
