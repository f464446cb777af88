/*
 * Base class for page elements built from a JSON node. The constructor picks the content view: the
 * supplied view, a supplied AbsoluteLayout, or a new AbsoluteLayout. It parses "frame" and
 * positions the content view relative to the parent's origin. It then loads "content" as a
 * background, adds a view it created itself to parentGroup, and calls parseExtras for subclasses.
 * offsetX and offsetY end up holding the element's absolute origin. Backgrounds are loaded through
 * PageViewBuilder.imageLoader from files under basePath.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.parser.view.FrameRect;
import com.belvilio.effect.share.Logger;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class ViewElement {
	protected ButtonFactory holder;
	protected Context context;
	protected String name;
	protected ViewGroup parentGroup;
	protected JSONObject properties;
	protected int offsetX;
	protected int offsetY;
	protected String basePath;
	protected List items;
	protected ViewPager pager;
	private View view;
	private AbsoluteLayout layout;
	protected int frameX;
	protected int frameY;
	protected int frameWidth;
	protected int frameHeight;
	protected String backgroundImage;
	protected Handler handler;
	protected int layer;
	protected boolean forceSize;
	
	public ViewElement(Context context, String name, ViewGroup parentGroup, View view, int parentCX, int parentCY, JSONObject properties, String basePath, List items, ViewPager pager, int layer, boolean forceSize) {
		this.frameX = 0;
		this.frameY = 0;
		// A width or height of -1 means no usable frame has been parsed.
		this.frameWidth = -1;
		this.frameHeight = -1;
		this.offsetX = 0;
		this.offsetY = 0;
		this.handler = new Handler();
		this.layer = layer;
		this.context = context;
		this.name = name;
		this.parentGroup = parentGroup;
		this.offsetX = parentCX;
		this.offsetY = parentCY;
		this.properties = properties;
		this.basePath = basePath;
		this.items = items;
		this.pager = pager;
		this.forceSize = forceSize;
		// Exactly one of view or layout is set, and getContentView returns that one.
		if(view != null) {
			if(view instanceof AbsoluteLayout) {
				this.layout = (AbsoluteLayout)view;
			}
			else {
				this.view = view;
			}
		}
		else {
			this.layout = new AbsoluteLayout(context);
		}

		// Without a parent or properties, only the defaults are set and parseExtras is never
		// called.
		if(parentGroup != null && properties != null) {
			boolean attached = false;
			try {
				if(!properties.isNull("frame")) {
					String frameString = properties.getString("frame");
					if(frameString != null) {
						if(!frameString.trim().equals("")) {
							// Parsing "{{10, 20}, {100, 50}}" with parent origin (5, 5) gives
							// 100x50 params at (15, 25), and the offsets become (15, 25).
							frameString = frameString.replaceAll("\\{", "");
							frameString = frameString.replaceAll("\\}", "");
							String[] rectParts = frameString.split(",");
							this.frameX = Integer.parseInt(rectParts[0].trim());
							this.frameY = Integer.parseInt(rectParts[1].trim());
							this.frameWidth = Integer.parseInt(rectParts[2].trim());
							this.frameHeight = Integer.parseInt(rectParts[3].trim());
							// A zero or negative size leaves the view unpositioned and skips both
							// the background and the attach step; parseExtras still runs.
							if(frameWidth > 0 && frameHeight > 0) {
								AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(this.frameWidth, this.frameHeight, this.frameX + offsetX, this.frameY + offsetY);
								getContentView().setLayoutParams(layoutParams);
								offsetX = frameX + offsetX;
								offsetY = frameY + offsetY;
								attached = true;
							}
							if(attached) {
								if(!properties.isNull("content")) {
									String contentString = properties.getString("content");
									if(contentString != null) {
										if(!contentString.trim().equals("")) {
											setBackgroundImage(contentString);
										}
									}
								}
								// A view passed in by the caller is not added here.
								if(view == null && parentGroup != null) {
									parentGroup.addView(this.getContentView());
								}
							}
						}
					}
				}
				// This call runs inside the super constructor, so a subclass's field initializers
				// have not run yet.
				this.parseExtras();
			}catch(Exception e) {
				// A frame with fewer than four parts or with non-integer parts throws, which also
				// skips parseExtras.
				Logger.log("" + e.getMessage());
			}
		}
	}

	protected final View getContentView() {
		if(view != null) {
			return view;
		}
		else if(layout != null) {
			return layout;
		}
		return null;	// Should not reach here.
	}
	
	protected void parseExtras() {
		
	}

	/**
	 * Uses the same brace-stripping parse but applies no parent offset. It returns null and leaves
	 * the params untouched when the size is not positive. frameString must be non-null and hold
	 * four integers.
	 */
	protected static FrameRect parseFrame(View v, String frameString) {
		frameString = frameString.replaceAll("\\{", "");
		frameString = frameString.replaceAll("\\}", "");
		String[] parts = frameString.split(",");
		int x = Integer.parseInt(parts[0].trim());
		int y = Integer.parseInt(parts[1].trim());
		int width = Integer.parseInt(parts[2].trim());
		int height = Integer.parseInt(parts[3].trim());
		FrameRect frameRect = null;
		if(width > 0 && height > 0) {
			AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
			v.setLayoutParams(layoutParams);
			frameRect = new FrameRect(x, y, width, height);
		}

		return frameRect;
	}

	/**
	 * The bitmap is applied at once only when the loader returns one that has not been recycled;
	 * the loader is also given BackgroundLoadCallback.
	 */
	protected final void setBackgroundFrom(View v, String path) {
		String filePath = this.basePath + File.separator + path;
		Bitmap bitmap = PageViewBuilder.imageLoader.loadBitmap(filePath, v, 1, new BackgroundLoadCallback(this));
		if(bitmap != null && !bitmap.isRecycled()) {
			v.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}
	
	/**
	 * The file name is stored before loading. Unlike setBackgroundFrom, this always targets the
	 * content view and gives the loader BackgroundImageCallback.
	 */
	protected final void setBackgroundImage(String imageFile) {
		this.backgroundImage = imageFile;
		String filePath = this.basePath + File.separator + imageFile;
		Bitmap bitmap = PageViewBuilder.imageLoader.loadBitmap(filePath, this.getContentView(), 1, new BackgroundImageCallback(this));
		if(bitmap != null && !bitmap.isRecycled()) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			this.getContentView().setBackgroundDrawable(bitmapDrawable);
		}
	}
}
