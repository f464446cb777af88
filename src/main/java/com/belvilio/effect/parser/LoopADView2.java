/*
 * Builds a looping image carousel from a JSON description and keeps all its state in static
 * fields. That state is shared by the gesture listener, handler, timer task and slide listeners in
 * this package. init parses the frame and stacks one to three ImageViews in adLayout, the last
 * child being the visible one. It then adds a row of indicator dots below and starts a Timer.
 * Timer ticks reach animations through AutoSlideTask and AdHandler, and flings through
 * AdGestureListener; the slide listeners update currentIndex, preload neighbouring images and
 * rebind URL tags. Because the state is static, calling init again replaces the previous
 * carousel's state.
 */
package com.belvilio.effect.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.view.LoopADViewFlipper;

import java.io.File;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoopADView2 {
	// Ad container
	private static ViewGroup container;
	/**
	 * Size and position of the image area, without the 20 px strip for the dots.
	 */
	static AbsoluteLayout.LayoutParams flipperParams;
	/**
	 * Same width and height at 0,0 inside adLayout; its width is also the slide distance of every
	 * animation.
	 */
	static AbsoluteLayout.LayoutParams imageParams;
	/**
	 * Children are stacked in the same spot; for three or more images the order is [next,
	 * previous, current], with the current ad on top.
	 */
	static AbsoluteLayout adLayout;
	static LinearLayout indicatorLayout;
	
	/**
	 * Null whenever auto-sliding is stopped; flings set it and timer to null together.
	 */
	static AutoSlideTask timerTask;
	static AdCallback callback;
	static boolean closable = true;
	// Timer
	static Timer timer;
	/**
	 * The first tick comes 4 s after startTimer, then one every 4 s.
	 */
	private static long delayMs = 4000, periodMs = 4000;
	/**
	 * Slide animation length in milliseconds.
	 */
	static long animDuration = 120;
	/**
	 * Set to false when there is a single image; this disables the timer and flings.
	 */
	static boolean loopEnabled = true;
	/**
	 * True between a slide animation's start and end; timer ticks and flings are ignored
	 * meanwhile.
	 */
	static boolean animating = false;
	
	// The images
	static JSONArray images;
	static JSONArray urls;
	static String baseDir;
	static Context context;
	static ViewPager viewPager;
	// index of current image
	static int currentIndex = 0;
	/**
	 * Created when the class loads, so it binds to the looper of the loading thread; the timer
	 * thread posts here instead of touching views.
	 */
	static Handler handler = new AdHandler();
	
	/**
	 * target must be a ViewGroup inside an AbsoluteLayout, since its layout params are later cast
	 * to AbsoluteLayout.LayoutParams. Missing JSON keys throw JSONException before any view is
	 * built.
	 */
	public static void init(View target, JSONObject jo, Context context, String baseDir, ViewPager viewPager) throws JSONException {
		container = (ViewGroup) target;
		LoopADView2.context = context;
		LoopADView2.baseDir = baseDir;
		LoopADView2.viewPager = viewPager;
		// Draw frame
		String frameStr = jo.getString("frame");
		// Braces and spaces are stripped, so "{{0, 40}, {320, 150}}" becomes x=0, y=40, width=320,
		// height=150. Integer.parseInt rejects fractional values.
		String[] frameInfo = frameStr.replaceAll("\\{", "").replaceAll("\\}", "").replace(" ", "").split(",");
		// 高度额外加20px用于放置指示点
		AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(
				Integer.parseInt(frameInfo[2].trim()),
				Integer.parseInt(frameInfo[3].trim()) + 20,
				Integer.parseInt(frameInfo[0].trim()),
				Integer.parseInt(frameInfo[1].trim()));
		target.setLayoutParams(layout);
		// Stored as "x,y,width,height+20", for example "0,40,320,170", the form AnimationFactory
		// reads as the view's original frame.
		target.setTag(ViewIds.frameTag, new StringBuilder(String.valueOf(frameInfo[0].trim())).append(",")
				.append(frameInfo[1].trim()).append(",")
				.append(frameInfo[2].trim()).append(",")
				.append(Integer.parseInt(frameInfo[3].trim()) + 20).toString());
		// End of Draw frame
		// 属性集合
		JSONObject propertyList = jo.getJSONObject("propertyList");
		// 模型对象
		JSONObject model = propertyList.getJSONObject("model");
		// 模型属性集合
		JSONObject modelPropList = model.getJSONObject("propertyList");
		// 图片地址集合
		JSONArray modelImagesAr = modelPropList.getJSONObject("images").getJSONArray("array");
		// URL集合
		JSONArray modelUrlsAr = modelPropList.getJSONObject("urls").getJSONArray("array");
		images = modelImagesAr;
		urls = modelUrlsAr;
		// When the image and URL counts differ, nothing is built and no timer starts; target keeps
		// only its frame and tag.
		if (images.length() == urls.length()) {
			// Draw flipper
			LoopADViewFlipper viewFlipper = new LoopADViewFlipper(context);
			AbsoluteLayout.LayoutParams flipperLayout = new AbsoluteLayout.LayoutParams(
					Integer.parseInt(frameInfo[2].trim()),
					Integer.parseInt(frameInfo[3].trim()),
					Integer.parseInt(frameInfo[0].trim()),
					Integer.parseInt(frameInfo[1].trim()));
			viewFlipper.setLayoutParams(flipperLayout);
			// Add view flipper
			((ViewGroup) target).addView(viewFlipper);
			
			// This also removes the flipper just added; only its layout params are kept, to size
			// the images below.
			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}
			
			flipperParams = (AbsoluteLayout.LayoutParams)viewFlipper.getLayoutParams();
			imageParams = new AbsoluteLayout.LayoutParams(flipperParams.width, flipperParams.height, 0, 0);
			
			adLayout = new AbsoluteLayout(context);
			adLayout.setLayoutParams(imageParams);
			container.addView(adLayout);
			
			ImageView ad1 = new ImageView(context);
			ad1.setLayoutParams(imageParams);
			adLayout.addView(ad1);
			
			String filename = "";
			
			// One image means no looping and one view. Two images give the children [img1, img0],
			// with img0 on top and current.
			if (images.length() == 1) {
				loopEnabled = false;
				filename = images.getString(0);
				loadImage(filename, baseDir, ad1);
				if (urls != null && !urls.isNull(0)) {
					ad1.setTag(urls.getString(0));
				}
			} else if (images.length() == 2) {
				filename = images.getString(1);
				loadImage(filename, baseDir, ad1);
				if (urls != null && urls.length() >= 2) {
					ad1.setTag(urls.getString(1));
				}
				ImageView ad2 = new ImageView(context);
				ad2.setLayoutParams(imageParams);
				adLayout.addView(ad2);
				filename = images.getString(0);
				loadImage(filename, baseDir, ad2);
				if (urls != null && urls.length() > 0) {
					ad2.setTag(urls.getString(0));
				}
			} else {
				// Three or more images give the children [img1, imgLast, img0]: next below,
				// previous in the middle, index 0 on top. The slide listeners keep this order.
				filename = images.getString(1);
				loadImage(filename, baseDir, ad1);
				if (urls != null && urls.length() >= 2) {
					ad1.setTag(urls.getString(1));
				}

				ImageView ad2 = new ImageView(context);
				ad2.setLayoutParams(imageParams);
				adLayout.addView(ad2);
				filename = images.getString(images.length() - 1);
				loadImage(filename, baseDir, ad2);
				if (urls != null && urls.length() >= images.length()) {
					ad2.setTag(urls.get(images.length() - 1));
				}

				ImageView ad3 = new ImageView(context);
				ad3.setLayoutParams(imageParams);
				adLayout.addView(ad3);
				filename = images.getString(0);
				loadImage(filename, baseDir, ad3);
				if (urls != null && urls.length() > 0) {
					ad3.setTag(urls.getString(0));
				}
			}
			
			AdGestureListener gestureListener = new AdGestureListener(LoopADView2.context, adLayout);
			
			final GestureDetector detector = new GestureDetector(gestureListener);
			// When the detector returns false for ACTION_DOWN, a clickable layout's own
			// onTouchEvent consumes it, so the later move and up events still arrive for fling
			// detection.
			adLayout.setClickable(true);
			adLayout.setOnTouchListener(new GestureTouchListener(detector));
			
			// Placed at y = flipperParams.height, in the extra 20 px strip; -2 is WRAP_CONTENT.
			RelativeLayout indocatorBox = new RelativeLayout(context);
			AbsoluteLayout.LayoutParams indocatorBoxLayout = new AbsoluteLayout.LayoutParams(
					((AbsoluteLayout.LayoutParams) container.getLayoutParams()).width, -2, 
					0,
					flipperParams.height);
			container.addView(indocatorBox, indocatorBoxLayout);
			
			indicatorLayout = new LinearLayout(context);
			RelativeLayout.LayoutParams bufferLayout = new RelativeLayout.LayoutParams(-2, -2);
			bufferLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
			indocatorBox.addView(indicatorLayout, bufferLayout);
			
			LinearLayout.LayoutParams bufferLayout2 = new LinearLayout.LayoutParams(-2, -2);
			bufferLayout2.setMargins(5, 5, 5, 5);
			// One dot per image; the first is selected to match currentIndex 0.
			for (int i = 0; i < images.length(); i++) {
				ImageView normalView = new ImageView(context);
				
				if (i == 0) {
					normalView.setImageResource(DrawableIds.dotSelected);
				} else {
					normalView.setImageResource(DrawableIds.dotNormal);
				}

				indicatorLayout.addView(normalView, bufferLayout2);
			}
			
			// The container is resized to the flipper's frame plus 20 px for the dots.
			container.setLayoutParams(new AbsoluteLayout.LayoutParams(
					flipperParams.width, flipperParams.height + 20,
					flipperParams.x, flipperParams.y));
			
			// Does nothing for a single image, because loopEnabled is already false.
			startTimer();
		}
	}
	
	// Load image to image view
	static void loadImage(String filename, String baseDir, View ad1) {
		// Empty names are skipped and leave the view as it was.
		if (!"".equals(filename)) {
			// The path is baseDir, the platform separator, then filename. A usable bitmap returned
			// directly is applied at once, and ImageLoadCallback is passed for the same view.
			Bitmap bm = PageViewBuilder.imageLoader.load(new StringBuilder(String.valueOf(baseDir)).
					append(File.separator).append(filename).toString(), ad1, 1, new ImageLoadCallback());
			if (bm != null && !bm.isRecycled()) {
				@SuppressWarnings("deprecation")
				BitmapDrawable bd = new BitmapDrawable(bm);
				ad1.setBackgroundDrawable(bd);
			}
		}
	}

	/**
	 * Returns at once when looping is off. A new Timer is scheduled only when none exists, so
	 * calls made while one is running never add a second schedule.
	 */
	static void startTimer() {
		if (!loopEnabled) {
			return;
		}
		if (timerTask == null) {
			timerTask = new AutoSlideTask();
		}
		if (timer == null) {
			timer = new Timer();
			timer.schedule(timerTask, delayMs, periodMs);
		}
	}
}
