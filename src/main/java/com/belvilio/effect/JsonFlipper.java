/*
 * Builds a swipeable image gallery for one page from its JSON description and keeps a set of
 * roller views in step with the shown image. setupLoop or setupNoLoop stores the collaborators and
 * builds the rollers, optionally placing the first one at the rollerFrame rect. It then counts the
 * files in the bundle's foreImages folder and fills a ViewFlipper with one ImageView per image.
 * The gesture listeners change currentIndex or currentIndexNoLoop, then call setDisplayedChild and
 * moveRollerTo, which swaps the view tagged "switch_area" in the root view. A setup method must
 * run before any touch, since it creates the flipper and sets viewPager.
 */
package com.belvilio.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.belvilio.effect.share.ImageLoader;
import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.RollerLayout;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFlipper {

	/**
	 * Created by each setup call and read by the gesture listeners to change the shown child;
	 * children sit at 0-based positions while the indexes are 1-based.
	 */
	ViewFlipper flipper;
	/**
	 * Views returned by PageViewBuilder.createViews, cast to RollerLayout where used; null until a
	 * setup call finds a "rollers" entry.
	 */
	private List rollers;
	private String bundleUrl;
	ViewPager viewPager;
	private int maxSize;
	GestureDetector gestureDetector;
	GestureDetector noLoopGestureDetector;
	
	/**
	 * index is 1-based, as currentIndex is. The view tagged "switch_area" in rootView is replaced
	 * by the first roller whose inclusive 0-based range [fromIndex, toIndex] holds the page.
	 * Example: index 3 becomes 2 and matches a roller with fromIndex 0 and toIndex 4. Nothing
	 * changes if no roller matches or no view carries the tag, or if rollers is null, as it stays
	 * when the JSON has no "rollers" entry.
	 */
	void moveRollerTo(int index) {
		RollerLayout roller;
		for(int i = 0; rollers != null && i < rollers.size(); i ++) {
			roller = (RollerLayout) rollers.get(i);
			int fromIndex = roller.fromIndex;
			int toIndex = roller.toIndex;
			int zeroBasedIndex = index - 1; //because it is from zero
			if(zeroBasedIndex <= toIndex&&zeroBasedIndex >= fromIndex) {
				ViewGroup parent = (ViewGroup) rootView;
				View switch_area = parent.findViewWithTag("switch_area");
				if(switch_area != null) {
					// The roller takes the removed view's layout params, so it lands in the same
					// place, and the new tag lets the next call find and replace it.
					AbsoluteLayout.LayoutParams layoutParams = (LayoutParams) switch_area.getLayoutParams();
					parent.removeView(switch_area);
					roller.setTag("switch_area");
					parent.addView(roller,layoutParams);
				}
				// Only the first matching roller is used, even when ranges overlap.
				break;
			}
		}
	}
	
	private View rootView;
	private Context context;
	private ImageLoader imageLoader;
	
	/**
	 * 1-based page index for looping mode; FlipGestureListener keeps it within 1..imageCount.
	 */
	int currentIndex = 1;
	private RollerLayout switchRoller;
	private String basePath;
	
	/**
	 * The one-argument GestureDetector constructor creates a Handler on the calling thread, so
	 * this must run on a thread with a Looper, such as the main thread. Each mode's touch listener
	 * uses one of the two detectors.
	 */
	public JsonFlipper() {
		this.gestureDetector = new GestureDetector(new FlipGestureListener(this));
		this.noLoopGestureDetector = new GestureDetector(new LoopFlipGestureListener(this));
	}
	
	/**
	 * Non-looping mode keeps its own index and count; the two modes share the flipper and rollers.
	 */
	int currentIndexNoLoop = 1;
	int imageCount = 0;
	int imageCountNoLoop = 0;
	
	/**
	 * Rebuilds the flipper's children for image1.png through imageN.png, where N is imageCount.
	 */
	private void loadImages() {

		Logger.error("index:" + currentIndex);
		// Because setupLoop has just reset currentIndex to 1, this shows the roller covering page
		// 0 before any swipe.
		moveRollerTo(currentIndex);
		flipper.removeAllViews();
		
		for(int i = 1; i <= imageCount; i ++) {
			
			String foreImagesDir = bundleUrl + File.separator + "foreImages";
			
			String bgImageName = "backgroundImages" ;
			String backgroundSourceDir = bundleUrl + File.separator + bgImageName;
			
			String imageName = "image" + i + ".png";
			
			ImageView imageView;
			Bitmap backgroundBitmap;
			Bitmap sourceBitmap;
			
			//bind foreBitmap
			imageView = new ImageView(context);
			// Example: basePath /data, bundle URL b and i = 2 give /data/b/foreImages/image2.png.
			// A missing file adds no child, so any later images take lower child positions.
			String strForePath = basePath + File.separator + foreImagesDir+File.separator+imageName;
			File foreImgFile = new File(strForePath);
			if(foreImgFile.exists()) {
				flipper.addView(imageView);
				// The foreImages file becomes the view's background and the same-named
				// backgroundImages file its image content. A non-null return is applied at once,
				// and the callback handles any bitmap delivered to it.
				backgroundBitmap = imageLoader.loadBitmap(strForePath, viewPager,maxSize, new ImageBackgroundCallback(this, imageView));
				if(backgroundBitmap != null){
					Drawable drawable = new BitmapDrawable(backgroundBitmap);
					imageView.setBackgroundDrawable(drawable);	
				}
				
				//bind sourceBitmap
				String path = basePath + File.separator + backgroundSourceDir+File.separator+imageName;
				
				sourceBitmap = imageLoader.loadBitmap(path, viewPager,maxSize, new ImageSourceCallback(this, imageView));
				if(sourceBitmap != null) {
					imageView.setImageBitmap(sourceBitmap);
				}
			} 
		}//end for
	}
	
	/**
	 * Same steps as loadImages but over imageCountNoLoop, with the Loop callback classes and no
	 * initial roller move.
	 */
	private void loadImagesNoLoop() {
		flipper.removeAllViews();
		
		for(int i = 1; i <= imageCountNoLoop; i ++) {
			String foreImagesDir = bundleUrl + File.separator + "foreImages";
			
			String bgImageName = "backgroundImages" ;
			String backgroundSourceDir = bundleUrl + File.separator + bgImageName;
			
			String imageName = "image" + i + ".png";
			
			ImageView imageView;
			Bitmap backgroundBitmap;
			Bitmap sourceBitmap;
			
			//bind foreBitmap
			imageView = new ImageView(context);
			String strForePath = basePath + File.separator + foreImagesDir+File.separator+imageName;
			File foreImgFile = new File(strForePath);
			if(foreImgFile.exists()) {
				flipper.addView(imageView);
				backgroundBitmap = imageLoader.loadBitmap(strForePath, viewPager,maxSize, new LoopImageBackgroundCallback(this, imageView));
				if(backgroundBitmap != null){
					Drawable drawable = new BitmapDrawable(backgroundBitmap);
					imageView.setBackgroundDrawable(drawable);	
				}
				
				//bind sourceBitmap
				
				String path = basePath + File.separator + backgroundSourceDir+File.separator+imageName;
				sourceBitmap = imageLoader.loadBitmap(path, viewPager,maxSize, new LoopImageSourceCallback(this, imageView));
				if(sourceBitmap != null) {
					imageView.setImageBitmap(sourceBitmap);
				}
			} 
		}//end for
	}
	
	/**
	 * Sets up looping mode. Only JSONException is caught: it is logged and setup stops wherever it
	 * was, while number-parsing or cast errors from the rect step propagate.
	 */
	public final void setupLoop(ImageLoader imageLoader, View view, List parentList, int parentPosition,Context context, View parent,
			JSONObject jsonObject, String basePath, ViewPager viewPager, int maxSize, boolean selected) {
		
		this.imageLoader = imageLoader;
		this.context = context;
		this.basePath = basePath;
		this.viewPager = viewPager;
		this.maxSize = maxSize;
		this.rootView = parent;
		
		this.currentIndex = 1;
		try {
			JSONObject propertyList = jsonObject.getJSONObject("propertyList");
			JSONObject resourceBundleJO = propertyList.getJSONObject("resourceBundleURL");
			
			if(!propertyList.isNull("rollers")) {
				JSONObject rollers = propertyList.getJSONObject("rollers");
				JSONArray array = rollers.getJSONArray("array");
				// The container passed to createViews is parent itself when it is a ViewGroup,
				// otherwise parent's own parent, otherwise a new detached AbsoluteLayout.
				if(parent instanceof ViewGroup){
					this.rollers = PageViewBuilder.createViews(parentList,parentPosition,context, parent, array,basePath, viewPager, maxSize,(ViewGroup) parent,selected);
				} else if(parent.getParent() != null) {
					this.rollers = PageViewBuilder.createViews(parentList,parentPosition,context, parent, array,basePath, viewPager, maxSize, (ViewGroup)parent.getParent(),selected);
				} else {
					this.rollers = PageViewBuilder.createViews(parentList,parentPosition,context, parent, array,basePath, viewPager, maxSize, new AbsoluteLayout(this.context),selected);
				}
			}
			// This branch needs "rollers" too, since it places the first built roller. Example:
			// rect "{{10, 20}, {300, 40}}" loses its braces and splits into x 10, y 20, width 300
			// and height 40; with view at (100, 50) the roller is added at (110, 70), sized 300 by
			// 40.
			if(!propertyList.isNull("rollerFrame")) {
				JSONObject rF = propertyList.getJSONObject("rollerFrame");
				String frame = rF.getString("rect");
				frame = frame.replaceAll("\\{", "");
				frame = frame.replaceAll("\\}", "");
				String[] params = frame.split(",");
				int x = Integer.parseInt(params[0].trim());
				int y = Integer.parseInt(params[1].trim());
				int width = Integer.parseInt(params[2].trim());
				int eight = Integer.parseInt(params[3].trim());
				
				// view must carry AbsoluteLayout params, whose x and y offset the rect; parent
				// must be a ViewGroup for the add below.
				AbsoluteLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
				int rootX = layoutParams.x;
				int rootY = layoutParams.y;
				
				this.switchRoller = (RollerLayout) this.rollers.get(0);
				// The tag lets moveRollerTo find this roller and replace it.
				this.switchRoller.setTag("switch_area");
				((ViewGroup)parent).addView(this.switchRoller,new LayoutParams(width, eight, rootX+x, rootY+y));
			}
			
			
			this.bundleUrl = resourceBundleJO.getString("URL");
			String forePath = basePath + File.separator + bundleUrl + File.separator + "foreImages";
			File folderFile = new File(forePath);
			// Counts every entry in the folder, whatever its name; list() returns null for a
			// missing folder, which gives 0 images.
			String[] foreFiles = folderFile.list();
			this.imageCount = foreFiles == null ? 0 : foreFiles.length;
			Logger.debug("JsonParserPlus size: "+ imageCount);
			
			flipper = new ViewFlipper(this.context);
			flipper.setLongClickable(true);
			// Being long-clickable makes the flipper's own onTouchEvent claim the gesture when the
			// listener returns false for the down event, so later move events still reach the
			// detector.
			flipper.setOnTouchListener(new FlipTouchListener(this));
			loadImages();
			// The flipper is attached only when view is a ViewGroup, filling it from its top-left
			// corner.
			if(view instanceof ViewGroup){
				((ViewGroup) view).addView(flipper,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0, 0));
			}
		} catch(JSONException e) {
			Logger.error(e.getMessage());
		}
	}
	/**
	 * Same steps as setupLoop, for non-looping mode: it resets currentIndexNoLoop, fills
	 * imageCountNoLoop and wires the noLoop detector and callbacks, and loading does not move the
	 * roller first.
	 */
	public final void setupNoLoop(ImageLoader imageLoader, View view, List parentList, int parentPosition,Context context, View parent,
			JSONObject jsonObject, String basePath, ViewPager viewPager, int maxSize, boolean selected) {
		
		this.imageLoader = imageLoader;
		this.context = context;
		this.basePath = basePath;
		this.viewPager = viewPager;
		this.maxSize = maxSize;
		this.rootView = parent;
		
		this.currentIndexNoLoop = 1;
		try {
			JSONObject propertyList = jsonObject.getJSONObject("propertyList");
			JSONObject resourceBundleJO = propertyList.getJSONObject("resourceBundleURL");
			
			if(!propertyList.isNull("rollers")) {
				JSONObject rollers = propertyList.getJSONObject("rollers");
				JSONArray array = rollers.getJSONArray("array");
				if(parent instanceof ViewGroup){
					this.rollers = PageViewBuilder.createViews(parentList,parentPosition,context, parent, array,basePath, viewPager, maxSize,(ViewGroup) parent,selected);
				} else if(parent.getParent() != null) {
					this.rollers = PageViewBuilder.createViews(parentList,parentPosition,context, parent, array,basePath, viewPager, maxSize, (ViewGroup)parent.getParent(),selected);
				} else {
					this.rollers = PageViewBuilder.createViews(parentList,parentPosition,context, parent, array,basePath, viewPager, maxSize, new AbsoluteLayout(this.context),selected);
				}
			}
			if(!propertyList.isNull("rollerFrame")) {
				JSONObject rF = propertyList.getJSONObject("rollerFrame");
				String frame = rF.getString("rect");
				frame = frame.replaceAll("\\{", "");
				frame = frame.replaceAll("\\}", "");
				String[] params = frame.split(",");
				int x = Integer.parseInt(params[0].trim());
				int y = Integer.parseInt(params[1].trim());
				int width = Integer.parseInt(params[2].trim());
				int eight = Integer.parseInt(params[3].trim());
				
				AbsoluteLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
				int rootX = layoutParams.x;
				int rootY = layoutParams.y;
				
				this.switchRoller = (RollerLayout) this.rollers.get(0);
				this.switchRoller.setTag("switch_area");
				((ViewGroup)parent).addView(this.switchRoller,new LayoutParams(width, eight, rootX+x, rootY+y));
			}
			
			
			this.bundleUrl = resourceBundleJO.getString("URL");
			String forePath = basePath + File.separator + bundleUrl + File.separator + "foreImages";
			File folderFile = new File(forePath);
			String[] foreFiles = folderFile.list();
			this.imageCountNoLoop = foreFiles == null ? 0 : foreFiles.length;
			Logger.debug("JsonParserPlus sizeNoLoop: "+ imageCountNoLoop);
			
			this.flipper = new ViewFlipper(this.context);
			this.flipper.setLongClickable(true);
			this.flipper.setOnTouchListener(new LoopFlipTouchListener(this));
			loadImagesNoLoop();
			if(view instanceof ViewGroup){
				((ViewGroup) view).addView(this.flipper,new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0, 0));
			}
		} catch(JSONException e) {
			Logger.error(e.getMessage());
		}
	}
}
