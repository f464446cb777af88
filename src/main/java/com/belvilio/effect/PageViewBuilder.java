/*
 * Turns a page's JSON layout description into an Android view tree of absolutely positioned views.
 * buildPageView picks the body or extra JSON and hands the array to createViews. createViews
 * builds each element with createView, which creates the view by reflection from
 * ViewTypeMap.viewClassNames and applies its frame and background image. createView then calls
 * applyProperties to wire class-specific behaviour and attachSubViews to recurse into children.
 * Views pass data to each other through view tags keyed by ViewIds, so applyProperties must run
 * before attachSubViews, which reads tags the former sets. When effective is true, animations,
 * videos and web loads are queued in ViewTypeMap.viewsWithClasses with the page position instead
 * of starting at once.
 */
package com.belvilio.effect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.belvilio.effect.activity.PhotoViewAct;
import com.belvilio.effect.activity.PhotoViewNewAct;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.bean.IconItem;
import com.belvilio.effect.bean.PageItem;
import com.belvilio.effect.interaction.ScrollFlingListener;
import com.belvilio.effect.interaction.ScrollToggleListener;
import com.belvilio.effect.interaction.ToggleVisibilityListener;
import com.belvilio.effect.interaction.VideoItemClickListener;
import com.belvilio.effect.interaction.ViewFlipperPager;
import com.belvilio.effect.parser.AnimationFactory;
import com.belvilio.effect.parser.AudioBinder;
import com.belvilio.effect.parser.FlipperBuilder;
import com.belvilio.effect.parser.FormBuilder;
import com.belvilio.effect.parser.GameParser;
import com.belvilio.effect.parser.ImageElementFactory;
import com.belvilio.effect.parser.ImageScrollParser;
import com.belvilio.effect.parser.LoopADView2;
import com.belvilio.effect.parser.MemoryMatchPage;
import com.belvilio.effect.parser.MovieParser;
import com.belvilio.effect.parser.PageDataBuilder;
import com.belvilio.effect.parser.PieceEffectView;
import com.belvilio.effect.parser.PropertyComponent;
import com.belvilio.effect.parser.PuzzleGameController;
import com.belvilio.effect.parser.RollerItemView;
import com.belvilio.effect.parser.SceneClickBinder;
import com.belvilio.effect.parser.SceneLayoutBuilder;
import com.belvilio.effect.parser.StoryClickBinder;
import com.belvilio.effect.parser.VideoClickBinder;
import com.belvilio.effect.parser.ViewActionUtils;
import com.belvilio.effect.parser.ViewFlipperBuilder;
import com.belvilio.effect.share.EffectConfig;
import com.belvilio.effect.share.ImageLoader;
import com.belvilio.effect.share.LayoutScaler;
import com.belvilio.effect.share.Logger;
import com.belvilio.effect.view.AOAScrollView;
import com.belvilio.effect.view.CustomViewFlipper;
import com.belvilio.effect.view.CustomerVideoView;
import com.belvilio.effect.view.ImageZoomView;
import android.widget.MediaController;
import com.belvilio.effect.view.MyVideoView;
import com.belvilio.effect.view.PokeStackView;
import com.belvilio.effect.view.RollingOver;
import com.belvilio.effect.view.SalmonFlipMoviePlayerView;
import com.belvilio.effect.view.WipeImageView2;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageViewBuilder {
	/**
	 * One loader shared by every page build; all background, tab, cover and animation images in
	 * this class are requested through it.
	 */
	public static ImageLoader imageLoader = new ImageLoader();

	/**
	 * Page size in pixels, used for root layouts, full-page movie overlays and the scroll-view
	 * sample calculation. Each buildPageView call overwrites both values, so they always hold the
	 * size of the page built most recently.
	 */
	public static int pageWidth = 1024;
	public static int pageHeight = 768;

	/**
	 * When true, the page JSON is parsed exactly as stored. When false, it first passes through
	 * LayoutScaler.scaleSizeTags, with the flag true for sampleSize 2 and false for sampleSize 1.
	 */
	public static boolean useRawContent = true;
	
	
    
    /**
     * Returns the list position of the first content whose name equals queryIndex, plus
     * startIndex. For names [a, b, c], query "c" and startIndex 1, the result is 3. A null list, a
     * null query or no match returns 0, which cannot be told apart from a match at position 0 with
     * startIndex 0.
     */
    public static int indexOfContent(List<Content> contentList,String queryIndex,int startIndex){
    	Logger.info("queryIndex:" + queryIndex);
    	if(contentList != null){    		
    		Content contentT = null;
    		int size = contentList.size();
    		for(int index = 0; index < size; index++){
    			contentT = contentList.get(index);    			
    			if(contentT != null && contentT.getName() != null && queryIndex != null && queryIndex.equals(contentT.getName())){
    				return index + startIndex;
    			}
    		}
    	}
    	return 0;
    }
	
    /**
     * Overload that always builds with effective true, so media, web loads and animations are
     * queued rather than started.
     */
    public static View buildPageView(List<Content> contentList,int contentIndex, Context context, ViewPager viewPager,
			int sampleSize, int inPageWidth, int inPageHeight){
    	return buildPageView(contentList, contentIndex, context, viewPager, sampleSize, inPageWidth, inPageHeight, true);
    }
    
	/**
	 * Builds the root AbsoluteLayout for the page at contentIndex, sized to the given width and
	 * height, which also replace the static page size. sampleSize 2 reads the body JSON and
	 * backGround_landScape.jpg; sampleSize 1 reads the extra JSON and backGround.jpg; any other
	 * value builds no children. A JSONException stops the child build but still returns the root.
	 * The call creates a Handler, so it needs a thread with a Looper.
	 */
	public static View buildPageView(List<Content> contentList,int contentIndex, Context context, ViewPager viewPager,
			int sampleSize,int inPageWidth,int inPageHeight,boolean effective) {
		pageWidth = inPageWidth;
		pageHeight = inPageHeight;
		Content content = contentList.get(contentIndex);
		
		Map<String, String> viewClassNames = ViewTypeMap.viewClassNames;

		//Create the root container
		AbsoluteLayout absoluteLayout = new AbsoluteLayout(context);
        absoluteLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(pageWidth, pageHeight, 0, 0));

		View view;
		// Directory of the content's local file; every relative image, audio, movie and web name
		// in the page is resolved against it. A local path with no separator makes lastIndexOf
		// return -1, and substring then throws.
		String basePath = content.getLocalPath().substring(0, content.getLocalPath().lastIndexOf(File.separator));
		
		JSONArray views = null;
		
		try {
			// The chosen JSON must be a top-level array of element objects; anything else throws
			// JSONException, which is logged below.
			if(sampleSize == 2){
				Logger.debug(content.getBody());
				if(useRawContent){
					views = new JSONArray(content.getBody());
				}else{
					views = new JSONArray(LayoutScaler.scaleSizeTags(content.getBody(),true));
				}
			}else if(sampleSize == 1){
				Logger.debug(content.getExtra());
				if(useRawContent){
					views = new JSONArray(content.getExtra());
				}else{
					views = new JSONArray(LayoutScaler.scaleSizeTags(content.getExtra(),false));	
				}
				
			}
			if (views != null && views.length() > 0) { 
				View rootView = absoluteLayout;
				// The root is passed both as the parent and as the layout that overlays, fade
				// views and page-level touch listeners attach to. Children always receive
				// sampleSize 1 here, whatever value this method was given.
				List<View> subViews = createViews(contentList, contentIndex, context, rootView,views, basePath, viewPager, 1, absoluteLayout,effective);
				if(subViews != null && !subViews.isEmpty()){
					int index = 0;
					for(View subView : subViews){
						if(subView != null){
							// The counter advances only for non-null children, so the tags run
							// brother_index0, brother_index1 and so on without gaps.
							subView.setTag("brother_index" + index);
							absoluteLayout.addView(subView);
							index++;
						}
					}
				}
			}
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}
		
		String path = "";
		if(sampleSize == 2){
			path = basePath + File.separator + "backGround_landScape.jpg";
		}else if(sampleSize == 1){
			path = basePath + File.separator + "backGround.jpg";
		}
		
		// The background bitmap is applied through the Handler after a 300 ms delay rather than at
		// once. A null return sets nothing here; DensityImageCallback is the callback handed to
		// the loader.
		Bitmap background = imageLoader.loadBitmap(path, absoluteLayout, 1, new DensityImageCallback());
		if(background != null){
			new Handler().postDelayed(new SetBackgroundBitmapRunnable(background, absoluteLayout), 300L);
		}
		
		
		view = absoluteLayout;
		
		return view;
	}

	/**
	 * Creates a view from its JSON description and its parent view
	 * 
	 * @param context
	 * @param parent
	 * @param viewObj
	 * @param basePath
	 * @return the created view, or null if it could not be created
	 */
	public static View createView(List<Content> contentList,int contentIndex, Context context, View parent, JSONObject viewObj,String basePath, ViewPager viewPager,int sampleSize,ViewGroup absoluteLayout,boolean effective) {
		// The order of steps matters. The mapped class may change before the view is created, and
		// the frame is applied before the content image and the zoom view, which read the frame
		// size. applyProperties runs before attachSubViews, so tags such as flipViewButton and
		// addToScrollView already exist when sub views are attached. Any checked failure from JSON
		// or reflection is logged and yields null, which createViews drops.
		try {
			Map<String, String> viewClassNames = ViewTypeMap.viewClassNames;
			String className = null;
			String control = viewObj.getString("class");
			className = viewClassNames.get(control);
			// A UIScrollView takes the HorizontalScrollView mapping when its frame width is
			// smaller than its content width; otherwise it keeps its own mapping. After the braces
			// are removed, a size string such as "{1024, 768}" splits into [1024, 768].
			if ("UIScrollView".equals(control)) {

				JSONObject propertyList = viewObj.getJSONObject("propertyList");
				JSONObject size = propertyList.getJSONObject("contentSize");

				String scrollSizeStr = size.getString("size");
				scrollSizeStr = scrollSizeStr.replaceAll("\\{", "").replaceAll(
						"\\}", "");
				String[] sizes = scrollSizeStr.split(",");
				if (!viewObj.isNull("frame")) {
					String frameStr = viewObj.getString("frame");
					frameStr = frameStr.replaceAll("\\{", "").replaceAll(
							"\\}", "");
					String[] rect = frameStr.split(",");
					// The frame splits into x, y, width and height. For example, frame "{{0, 0},
					// {500, 300}}" with content "{1500, 300}" compares 500 < 1500 and picks the
					// horizontal class.
					if(Integer.parseInt(rect[2].trim()) < Integer.parseInt(sizes[0].trim())){
						className = viewClassNames.get("HorizontalScrollView");
					}
				}

			} else if ("UIImageView".equals(control)) {
				JSONObject propertyList = null;
				try {
					propertyList = viewObj.getJSONObject("propertyList");
				} catch (Exception e) {
					Logger.error(e.getMessage());
				}
				if (propertyList != null && !propertyList.isNull("userInteractionEnabled")) {
					final JSONObject userInteractionObj = propertyList.getJSONObject("userInteractionEnabled");
					String isUserInteractionEnable = userInteractionObj.getString("BOOL");
					if("YES".equals(isUserInteractionEnable)){
						className = viewClassNames.get("ButtonOfImageView");
					}
				}
			}
			Logger.info("Control:" + control + ",Class Name:" + className);
			// Return null if there is no mapping for the control
			if (className == null) {
				return null;
			}
			// Create the view by reflection from the mapped class name
			Class viewClass = Class.forName(className);
			Constructor constructor = viewClass
					.getConstructor(new Class[] { Context.class });
			
			View childView = (View) constructor.newInstance(context);
			if (childView == null) {
				return null;
			}
			if (childView instanceof HorizontalScrollView) {
				HorizontalScrollView tmpView = (HorizontalScrollView) childView;
				tmpView.setHorizontalScrollBarEnabled(false);
			}
			// The content size and the initial offset are stored as brace-free "x, y" strings in
			// view tags. attachSubViews reads them to size the inner layout and to scroll to the
			// offset after layout.
			if ("UIScrollView".equals(control)) {
				JSONObject propertyList = viewObj.getJSONObject("propertyList");
				if(!propertyList.isNull("contentOffset")){
					JSONObject offset = propertyList.getJSONObject("contentOffset");
					String scrollToStr = offset.getString("point");
					scrollToStr = scrollToStr.replaceAll("\\{", "").replaceAll("\\}", "");
					childView.setTag(ViewIds.scrollOffset, scrollToStr);
				}
				
				JSONObject size = propertyList.getJSONObject("contentSize");
				
				String scrollSizeStr = size.getString("size");
				scrollSizeStr = scrollSizeStr.replaceAll("\\{", "").replaceAll("\\}", "");
				childView.setTag(ViewIds.scrollContentSize, scrollSizeStr);
				
				String[] sizes = scrollSizeStr.split(",");
				if(!viewObj.isNull("frame")){
					final String frameStr = viewObj.getString("frame");
					
					final String[] rect = frameStr.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
					
					// Snapping is tested for the vertical case first: frame height below content
					// height with pagingEnabled YES snaps by the frame height. Otherwise, frame
					// width below content width snaps horizontally by the frame width. Either
					// listener feeds touches through a GestureDetector built on a
					// ScrollFlingListener for the same view.
					if(Integer.parseInt(rect[3].trim()) < Integer.parseInt(sizes[1].trim()) && !propertyList.isNull("pagingEnabled")){
						JSONObject pagingEnableObj = propertyList.getJSONObject("pagingEnabled");
						final String isPagingEnabled = pagingEnableObj.getString("BOOL");
						if("YES".equals(isPagingEnabled)){
							final int height = Integer.parseInt(rect[3].trim());
							final ScrollFlingListener scrollTouchListener = new ScrollFlingListener(context, (ScrollView) childView);
							final GestureDetector mGestureDetector = new GestureDetector(scrollTouchListener);
							childView.setOnTouchListener(new ScrollSnapTouchListener(mGestureDetector, (ScrollView) childView, height));
						}
					}else if(Integer.parseInt(rect[2].trim()) < Integer.parseInt(sizes[0].trim())  && !propertyList.isNull("pagingEnabled")){
						JSONObject pagingEnableObj = propertyList.getJSONObject("pagingEnabled");
						String isPagingEnabled = pagingEnableObj.getString("BOOL");
						if("YES".equals(isPagingEnabled)){
							final int width = Integer.parseInt(rect[2].trim());
							final ScrollFlingListener scrollTouchListener = new ScrollFlingListener(context, (HorizontalScrollView) childView);
							final GestureDetector mGestureDetector = new GestureDetector(scrollTouchListener);
							childView.setOnTouchListener(new HorizontalSnapTouchListener(mGestureDetector, (HorizontalScrollView) childView, width));
						}
					}
				}
			}
			
			// Set the background to transparent
			childView.setBackgroundColor(Color.TRANSPARENT);

			// Without a frame, the view gets no AbsoluteLayout params here. The zoom branch below
			// reads getLayoutParams, so a UIImageZoomView needs a frame.
			if (!viewObj.isNull("frame")) {
				// Set position and size
				applyFrame(childView, viewObj);
				
			}
			View viewWithUrl = null;
			if (!viewObj.isNull("content")) {
				// Add the background image to the transparent view
				String backgroundPic = null;
				backgroundPic = viewObj.getString("content");
				// For UIImageZoomView, the image goes into a new ImageZoomView placed inside the
				// created view, which must therefore be a ViewGroup. Its size comes from imageSize
				// and its zoom limit from maximumZoomScale. init receives the outer view's frame
				// width and height.
				if("UIImageZoomView".equals(control)){
					ImageZoomView imageZoomView = new ImageZoomView(context);
					viewWithUrl = imageZoomView;
					if (!viewObj.isNull("propertyList")) {
						final JSONObject propertyList = viewObj.getJSONObject("propertyList");
						if(!propertyList.isNull("imageSize")){
							JSONObject imageSizeObj = propertyList.getJSONObject("imageSize");
							final String imageSize = imageSizeObj.getString("size");
							String[] sizes = imageSize.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
							Logger.info("Width:" + sizes[0] + ", Height:" + sizes[1].trim());
							imageZoomView.setLayoutParams(new AbsoluteLayout.LayoutParams(Integer.parseInt(sizes[0].trim()), Integer.parseInt(sizes[1].trim()), 0, 0));
						}
						if(!propertyList.isNull("maximumZoomScale")){
							JSONObject maxScaleObj = propertyList.getJSONObject("maximumZoomScale");
							double maxScale = maxScaleObj.getDouble("float");
							imageZoomView.maximumZoomScale = maxScale;
						}
					}
					((ViewGroup)childView).addView(imageZoomView);
					imageZoomView.viewpager = viewPager;
					imageZoomView.init(childView.getLayoutParams().width, childView.getLayoutParams().height);
				}else{
					viewWithUrl = childView;
				}
				final String pathT = basePath + File.separator + backgroundPic;
				// A blank content string loads no image. The background is left as it is when the
				// parent carries the isHistoryScrollView tag, which the tabs interaction wrappers
				// set.
				if (backgroundPic == null || "".equals(backgroundPic.trim())) {
					if(parent != null){
						if(parent.getTag(ViewIds.isHistoryScrollView) ==  null){
							childView.setBackgroundColor(Color.TRANSPARENT);
						}					
					}else{
						childView.setBackgroundColor(Color.TRANSPARENT);
					}
				}else{
	                Logger.info("Path1:" + pathT);
	                int sample = sampleSize;
	                
	                // For horizontal scroll views, only the image bounds are decoded. The sample
	                // rate becomes the number of page heights the image spans, but only when that
	                // is above 1: a 1600-pixel-tall image on a 768 page gives ceil(2.08) = 3.
	                if(childView instanceof HorizontalScrollView){
	                	BitmapFactory.Options opts = new BitmapFactory.Options();
		                opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(pathT, opts);
					
						int imageHeight = opts.outHeight;
						
						int scaleHeight = (int) Math.ceil((double) imageHeight / pageHeight);
						
						if(scaleHeight > 1){
							sample = scaleHeight;
						}
	                }
	                
	                // A non-null bitmap returned at once gets the default density, so the
	                // BitmapDrawable draws it without density scaling. BackgroundImageLoader is
	                // the callback handed to the loader.
	                Bitmap background = imageLoader.loadBitmap(pathT, viewWithUrl, sample, new BackgroundImageLoader());
	                
					if (background != null) {
						background.setDensity(DisplayMetrics.DENSITY_DEFAULT);
						viewWithUrl.setBackgroundDrawable(new BitmapDrawable(background));
					}
				}				
			}
			

			

			// Class-specific wiring runs only when a propertyList is present. A JSONException
			// inside it is caught there, so this view is still returned with whatever was wired
			// before the failure.
			if (viewObj != null && !viewObj.isNull("propertyList") && viewObj.has("propertyList")) {
				applyProperties(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, control, viewPager, parent, absoluteLayout,effective);
			}

			// Children are attached last, so in a shared container they come after any controls
			// that applyProperties added.
			if (!viewObj.isNull("subViews")) {
				attachSubViews(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, control, viewPager,parent,absoluteLayout, effective);
			}

			return childView;
		}catch (JSONException e) {
			Logger.error(e.getMessage());
		}catch (ClassNotFoundException e) {
			Logger.error(e.getMessage());
		}catch (SecurityException e) {
			Logger.error(e.getMessage());
		}catch (NoSuchMethodException e) {
			Logger.error(e.getMessage());
		}catch (IllegalArgumentException e) {
			Logger.error(e.getMessage());
		}catch (InstantiationException e) {
			Logger.error(e.getMessage());
		}catch (IllegalAccessException e) {
			Logger.error(e.getMessage());
		}catch (InvocationTargetException e) {
			Logger.error(e.getMessage());
		}
		return null;
	}

	/**
	 * Enables JavaScript, plugins and file access, prefers cached content over the network, and
	 * installs a chrome client and a web client that both receive the activity. The same WebView
	 * instance is returned.
	 */
	private static WebView configureWebView(Activity parentActivity,WebView webView) {
		final WebSettings settings = webView.getSettings();
		settings.setPluginsEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new AlertWebChromeClient(parentActivity));
		webView.setWebViewClient(new ErrorWebViewClient(parentActivity));
		return webView;
	}
	
	/**
	 * Places the player, centered, in a black RelativeLayout that fills the given layout, which
	 * must be an AbsoluteLayout. Clicks on the player go to VideoClickListener2, and the URL may
	 * be a local path or a remote address.
	 */
	private static MyVideoView createMovieView(Context context, ViewGroup layout,String movie,String isAutoplay){
		MyVideoView sfmpv = new MyVideoView(context,layout);
		sfmpv.setOnClickListener(new VideoClickListener2(sfmpv));
    	sfmpv.setUrl(movie);
    	AbsoluteLayout rootLayout = (AbsoluteLayout) layout;
    	RelativeLayout subLayout = new RelativeLayout(context);
    	subLayout.setBackgroundColor(Color.BLACK);
    	rootLayout.addView(subLayout,new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0));
    	
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
    	subLayout.addView(sfmpv, params);
    	System.out.println("---- video added");
    	isAutoplay.equals("YES");
    	return sfmpv;
	}

	/**
	 * Create the sub views of a JSON array
	 * 
	 * @param context
	 * @param parent
	 * @param views
	 * @param basePath
	 * @return the created views
	 */
	public static List<View> createViews(List<Content> contentList,int contentIndex, Context context, View parent, JSONArray views,String basePath, ViewPager viewPager,int sampleSize,ViewGroup absoluteLayout,boolean effective) {
		// Works in two passes. The first pass looks for any UIImageViewWithTapper element; if one
		// exists, the whole array goes to LayoutBuilder.buildAbsoluteLayout and its single result
		// is returned. Only when no such element exists does the second pass build each element
		// with createView. Any exception ends the work and returns the views collected so far, so
		// a malformed frame in the first pass yields an empty list.
		View child = null;
		List<View> viewList = new ArrayList<View>();
		try{	
			for (int i = 0; i < views.length(); i++) {
				JSONObject viewObj = views.getJSONObject(i);
				String control = viewObj.getString("class");
				int x = 0;
				int y = 0;
				if(!viewObj.isNull("frame")){
					String frameStr = viewObj.getString("frame");
					frameStr = frameStr.replaceAll("\\{", "").replaceAll("\\}", "");
					String[] frames = frameStr.split(",");
					x = Integer.parseInt(frames[2].trim());
					y = Integer.parseInt(frames[3].trim());
				}
				if (control.equals("UIImageViewWithTapper")) {
					child = LayoutBuilder.buildAbsoluteLayout(contentList,contentIndex,context, parent, viewObj, views, basePath, viewPager,sampleSize,absoluteLayout,effective);
					if(child != null){
						viewList.add(child);
					}
					return viewList;
				}
			}
			for (int i = 0; i < views.length(); i++) {
				JSONObject viewObj = views.getJSONObject(i);

				child = createView(contentList, contentIndex,context, parent, viewObj, basePath, viewPager,sampleSize, absoluteLayout,effective);
				
				if (child != null) {					
					viewList.add(child);
				}
			}
		}catch(Exception e){
			Log.e("", "" + e.getMessage());
			System.out.println("ERROR======" + e.getMessage());
		}
		return viewList;
	}

	/** Opens the photo viewer with the images listed in the selector object of the view */
	static void openPhotoView(Context context, String basePath, JSONObject viewObj) {
		Logger.info("onClick");
		try {
			// Images are read from propertyList.selector.object.NSDictionary.array and resolved
			// against basePath. A thumbnail path is formed only for names with .jpg or .png after
			// the first character, by cutting at the extension and appending _thumb with a
			// lowercase extension: "gallery/A.JPG" becomes "gallery/A_thumb.jpg". Other names get
			// no thumbnail, so the two lists can differ in length.
			JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
			JSONArray images = propertyListObj.getJSONObject("selector").getJSONObject("object")
					.getJSONObject("NSDictionary").getJSONArray("array");
			ArrayList<String> imagePaths = new ArrayList<String>();
			ArrayList<String> thumbPaths = new ArrayList<String>();
			for (int i = 0; i < images.length(); i++) {
				String image = images.getString(i);
				imagePaths.add(basePath + File.separator + image);
				if (image.toLowerCase().indexOf(".jpg") > 0) {
					String thumbPath = basePath + File.separator
							+ image.substring(0, image.toLowerCase().indexOf(".jpg")) + "_thumb.jpg";
					Logger.info("Thum Name:" + thumbPath);
					thumbPaths.add(thumbPath);
				} else if (image.toLowerCase().indexOf(".png") > 0) {
					String thumbPath = basePath + File.separator
							+ image.substring(0, image.toLowerCase().indexOf(".png")) + "_thumb.png";
					Logger.info("Thum Name:" + thumbPath);
					thumbPaths.add(thumbPath);
				}
			}
			// The newer viewer is chosen only when propertyList has a tag whose int value is the
			// string "388"; otherwise PhotoViewAct opens. The context must be an Activity because
			// of the transition override.
			boolean useNewPhotoView = !propertyListObj.isNull("tag")
					&& "388".equals(propertyListObj.getJSONObject("tag").getString("int"));
			Intent intent = new Intent(context, useNewPhotoView ? PhotoViewNewAct.class : PhotoViewAct.class);
			intent.putStringArrayListExtra("list", imagePaths);
			intent.putStringArrayListExtra("data", thumbPaths);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(AnimIds.photoEnter, AnimIds.photoExit);
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}
	}
	
	/**
	 * Does nothing unless the parent carries the fadeView tag, which the popAndFade branch sets on
	 * the page root. Otherwise, childView and every descendant get their own DoubleTapListener
	 * bound to rootLayout, recursing depth first into each ViewGroup.
	 */
	public static void bindDragListener(View parent, View childView,View rootLayout){
		
		final Object tag = parent.getTag(ViewIds.fadeView);
		if(tag == null){
			return;
		}
		if(childView instanceof ViewGroup){
			ViewGroup vg = (ViewGroup)childView;			
			vg.setOnTouchListener(new DoubleTapListener(childView, rootLayout));
			int count = vg.getChildCount();
			for(int index=0; index<count; index++){
				bindDragListener(parent, ((ViewGroup)childView).getChildAt(index),rootLayout);
			}
		}else if(childView instanceof View){
			childView.setOnTouchListener(new DoubleTapListener(childView, rootLayout));
		}
		return;
	}
	
	/**
	 * Works like the background step in createView, but uses loadImage with a
	 * RecycleSafeImageLoader callback. A bitmap that has already been recycled is not applied.
	 */
	public static void loadBackground(View childView, final String path){
		Bitmap background = imageLoader.loadImage(path, childView, 1, new RecycleSafeImageLoader());
		if (background != null && !background.isRecycled()) {
			background.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			childView.setBackgroundDrawable(new BitmapDrawable(background));
		}
	}
	

	/** Layout the view to its designated position and resize it */
	public static void applyFrame(View childView, JSONObject viewObj)throws JSONException {
		// Frame strings look like "{{10, 20}, {300, 200}}". Braces and spaces are removed, giving
		// "10,20,300,200", which is read as x, y, width and height and set as AbsoluteLayout
		// params (300, 200, 10, 20). The normalized string is kept in the frame tag for later
		// readers.
		String frameStr = viewObj.getString("frame");
		frameStr = frameStr.replaceAll("\\{", "").replaceAll("\\}", "").replace(" ", "");
		String[] rect = frameStr.split(",");
		childView.setLayoutParams(new AbsoluteLayout.LayoutParams(Integer
				.parseInt(rect[2].trim()), Integer.parseInt(rect[3].trim()),
				Integer.parseInt(rect[0].trim()), Integer.parseInt(rect[1]
						.trim())));
		childView.setTag(ViewIds.frame,frameStr);
	}


	/**
	 * Attaches the elements of a view's subViews array. SalmonButtonNotificaiton builds no
	 * children and reruns applyProperties instead, so with both keys present its properties are
	 * applied twice. Scroll containers receive their children through an AbsoluteLayout because
	 * they hold a single child. Other ViewGroups receive them directly, and a view that cannot
	 * hold children gives them to its parent.
	 */
	public static void attachSubViews(View childView, JSONObject viewObj, Context context, String basePath,
			List<Content> contentList,int contentIndex, int sampleSize, String control,ViewPager viewPager,
			View parent, ViewGroup absoluteLayout,boolean effective)throws JSONException {
		List<View> views = null;
		if("SalmonButtonNotificaiton".equals(control)){
			applyProperties(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, control, viewPager, parent,absoluteLayout,effective);
			return;
		}else{
			JSONArray viewArray = viewObj.getJSONArray("subViews");
			// For UIImageZoomView, a ScrollView gets a new wrapper layout for its sub views. A
			// HorizontalScrollView or any other ViewGroup must already hold a ViewGroup as child
			// 0, which receives the sub views.
			if("UIImageZoomView".equals(control)){
				Logger.error("this is SubView.............");
				if (viewArray != null && viewArray.length() > 0) {
					if (childView instanceof ViewGroup) {
						ViewGroup ly = (ViewGroup) childView;
						if (ly instanceof ScrollView) {
							AbsoluteLayout layout = new AbsoluteLayout(context);
							layout.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
							
							views = createViews(contentList, contentIndex,context, layout, viewArray,basePath, viewPager,sampleSize,absoluteLayout,effective);
							if(views != null && !views.isEmpty()){
								for(View tmpView : views){
									if(tmpView != null){
										layout.addView(tmpView);
									}
								}
								ly.addView(layout);
							}
						} else if (ly instanceof HorizontalScrollView) {
							ViewGroup hoScroll = (ViewGroup) ly.getChildAt(0);
							views = createViews(contentList, contentIndex,context, hoScroll, viewArray,basePath, viewPager,sampleSize,absoluteLayout,effective);
							if(views != null && !views.isEmpty()){
								for(View tmpView : views){
									if(tmpView != null){
										hoScroll.addView(tmpView);
									}
								}
							}						
						} else {
							ViewGroup hoScroll = (ViewGroup) ly.getChildAt(0);
							views = createViews(contentList, contentIndex,context, childView, viewArray,basePath, viewPager,sampleSize,absoluteLayout,effective);
							if (views != null && !views.isEmpty()) {
								for (View child : views) {
									hoScroll.addView(child);
								}
							}
						}
					}
				}
			}else if (viewArray != null && viewArray.length() > 0) {
				if (childView instanceof ViewGroup) {
					ViewGroup ly = (ViewGroup) childView;
					if (ly instanceof ScrollView || ly instanceof HorizontalScrollView) {
						AbsoluteLayout layout = new AbsoluteLayout(context);
						layout.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
						
						// The spacer is an empty child with the content's width and height at 0,0,
						// so the wrapper, and with it the scroll range, is at least that large.
						// For example, "2048, 768" gives a 2048 by 768 spacer.
						if(ly.getTag(ViewIds.scrollContentSize) != null){
							AbsoluteLayout sizeLayout = new AbsoluteLayout(context);
							String[] wh = ly.getTag(ViewIds.scrollContentSize).toString().split(",");
							int width = Integer.parseInt(wh[0].trim());
							int height = Integer.parseInt(wh[1].trim());
							
							sizeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, 0, 0));
							layout.addView(sizeLayout);
						}
						// Posting delays the jump to the stored offset until the scroll view has
						// been laid out and has a range to scroll in.
						if(ly.getTag(ViewIds.scrollOffset) != null){
							String[] pointXY = ly.getTag(ViewIds.scrollOffset).toString().split(",");
							int x = Integer.parseInt(pointXY[0].trim());
							int y = Integer.parseInt(pointXY[1].trim());
							// Scroll to the initial content offset once the view is laid out
							Runnable runnable = new ScrollToRunnable(ly, x, y);
				            ly.post(runnable);
						}
						views = createViews(contentList, contentIndex,context, layout, viewArray,basePath, viewPager,sampleSize,absoluteLayout,effective);
						// If no child was built, the wrapper and its spacer are never added to the
						// scroll view.
						if(views != null && !views.isEmpty()){
							for(View tmpView : views){
								if(tmpView != null){
									layout.addView(tmpView);
								}
							}
							ly.addView(layout);
						}
					} else {
						views = createViews(contentList, contentIndex,context, childView, viewArray,basePath, viewPager,sampleSize,absoluteLayout,effective);
						if (views != null && !views.isEmpty()) {
							for (View child : views) {						
								ly.addView(child);
							}
						}
						// When addToScrollView is true and the first sub view is a scroll
						// container, the flip button is moved into that container's inner layout
						// so it scrolls with the content. Both tags come from applyProperties,
						// which runs earlier in createView.
						if("SalmonFlipViewSubViewWithButton".equals(control)){
							Object buttonTag = childView.getTag(ViewIds.addToScrollView);
							if((Boolean)buttonTag){
								View tmpView = views.get(0);
								if(tmpView instanceof ScrollView || tmpView instanceof HorizontalScrollView){
									ImageButton button = (ImageButton) childView.getTag(ViewIds.flipViewButton);
									ViewGroup tmpGroup = (ViewGroup)tmpView;
									tmpGroup = (ViewGroup) tmpGroup.getChildAt(0);
									tmpGroup.addView(button);
								}
							}
						}
					}
				} else if(parent instanceof ViewGroup) {
					ViewGroup ly = (ViewGroup) parent;

					views = createViews(contentList, contentIndex,context, parent, viewArray,basePath, viewPager,sampleSize,absoluteLayout,effective);
					
					if (views != null && !views.isEmpty()) {
						if (ly instanceof ScrollView) {
							AbsoluteLayout layout = new AbsoluteLayout(context);
							layout.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
							for (View child : views) {
								if(child != null){
									layout.addView(child);
								}
							}
							ly.addView(layout);
						} else if (ly instanceof HorizontalScrollView) {
							ViewGroup hoScroll = (ViewGroup) ly.getChildAt(0);
							for (View child : views) {
								if(child != null){
									hoScroll.addView(child);
								}								
							}
						} else {
							ly.removeAllViews();
							for (View child : views) {						
								ly.addView(child);
								
								// A sub view whose controlClass tag is UIImageViewWithTabs is
								// recorded on the parent under tabImageView.
								if(child.getTag(ViewIds.controlClass) != null){
									if(((String)child.getTag(ViewIds.controlClass)).equals("UIImageViewWithTabs")){
										Log.e("", "");
										ly.setTag(ViewIds.tabImageView, child);
									}
								}
							}
						}
					}
				}
			}
			return;
		}
	}

	/**
	 * Wires behaviour for one element from its propertyList. A generic background colour and tap
	 * info come first, then one branch chosen by control name. A JSONException anywhere is caught
	 * once at the end, so the remaining steps for that element are skipped while the element is
	 * still used. Nested elements named in the properties are built through createView, which can
	 * recurse back here.
	 */
	private static void applyProperties(View childView, JSONObject viewObj,	Context context, String basePath,List<Content> contentList, int contentIndex,int sampleSize, 
			String control,ViewPager viewPager, View parent,ViewGroup absoluteLayout,boolean effective) {
		JSONObject propertyList = null;
		try {
			propertyList = viewObj.getJSONObject("propertyList");
			if (propertyList != null) {
				if (!propertyList.isNull("backgroundColor")) {
					JSONObject backgroundColorObj = propertyList.getJSONObject("backgroundColor");
					JSONObject uiColor = backgroundColorObj.getJSONObject("UIColor");
					int r = uiColor.getInt("r");
					int g = uiColor.getInt("g");
					int b = uiColor.getInt("b");
					// Alpha arrives as a fraction and is scaled to 0–255 with truncation; each
					// component is written as two hex digits into #AARRGGBB. For r=255, g=0, b=16
					// and a=0.5, this gives a=127 and "#7fff0010". Components must stay within
					// 0–255, because a longer hex string makes parseColor throw
					// IllegalArgumentException, which is not caught here.
					int a = (int)(uiColor.getDouble("a") * 255);
					String color = "#";
					if (Integer.toHexString(a).length() < 2) {
						color += "0" + Integer.toHexString(a);
					} else {
						color += Integer.toHexString(a);
					}
					if (Integer.toHexString(r).length() < 2) {
						color += "0" + Integer.toHexString(r);
					} else {
						color += Integer.toHexString(r);
					}
					if (Integer.toHexString(g).length() < 2) {
						color += "0" + Integer.toHexString(g);
					} else {
						color += Integer.toHexString(g);
					}
					if (Integer.toHexString(b).length() < 2) {
						color += "0" + Integer.toHexString(b);
					} else {
						color += Integer.toHexString(b);
					}
					Logger.error("Color:" + color);
					childView.setBackgroundColor(Color.parseColor(color));
				}
				if (!propertyList.isNull("isBtnSupportTap")) {
					JSONObject isBtnSupportTapObj = propertyList.getJSONObject("isBtnSupportTap");
					String isBtnSupportTap = isBtnSupportTapObj.getString("BOOL");
					if ("YES".equals(isBtnSupportTap)) {
						String buttonId = "";
						String pageId = "";
						String issue = "";

						if (!propertyList.isNull("buttonID")) {
							JSONObject buttonIdObj = propertyList.getJSONObject("buttonID");
							buttonId = buttonIdObj.getString("string");
						}
						if (!propertyList.isNull("pageID")) {
							JSONObject pageIdObj = propertyList.getJSONObject("pageID");
							pageId = pageIdObj.getString("string");
						}

						if (!propertyList.isNull("issueID")) {
							JSONObject issueObj = propertyList.getJSONObject("issueID");
							issue = issueObj.getString("string");
						}

						// The tap tag is set only when the issue, page and button ids are all
						// non-empty, joined as issue:page:button, for example "5:12:3".
						if (!"".equals(buttonId) && !"".equals(pageId)	&& !"".equals(issue)) {
							childView.setTag(ViewIds.buttonInfo, issue + ":" + pageId + ":" + buttonId);
						}
					}
				}
				if ("SalmonAudioButton".equals(control)) {
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					if (!propertyList.isNull("audioFileName")) {
						JSONObject audioObj = propertyListObj.getJSONObject("audioFileName");
						if (!audioObj.isNull("string")) {
							String audioPath = audioObj.getString("string");		
							// Each audio button gets its own player, created now and handed to the
							// click listener together with the audio name and basePath.
							MediaPlayer mp = new MediaPlayer();
							mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
							childView.setOnClickListener(new MediaToggleClickListener(mp,audioPath,basePath));
						}
					}
				} else if ("SalmonTakePhotoController".equals(control)) {
					JSONObject propertyListObj = viewObj
							.getJSONObject("propertyList");
					if (!propertyList.isNull("maskImageName")) {
						JSONObject maskObj = propertyListObj.getJSONObject("maskImageName");
						String overView = null;
						if (!maskObj.isNull("string")) {
							overView = maskObj.getString("string");
						}
						
						// The photo button is built from its own description with this view as
						// parent and is added to it, so this view must be a ViewGroup. The mask
						// image name may be null.
						if (!propertyList.isNull("photoButton")) {
							JSONObject photoButtonObj = propertyListObj.getJSONObject("photoButton");
							View photoButton = createView(contentList, contentIndex,context, childView, photoButtonObj, basePath, viewPager, sampleSize, absoluteLayout,effective);
							if(photoButton != null){
								ViewGroup ly = ((ViewGroup) childView);
								photoButton.setOnClickListener(new OpenCameraClickListener(context,basePath,overView,contentList,contentIndex));
								ly.addView(photoButton);
							}
						}
					}
				}else if ("UIInteractionViewWithTabs".equals(control)) {
					// Builds a tabbed panel. Each entry of interActionViews becomes one
					// ViewFlipper page, the tabContainer and the tabs are built separately, and
					// the flipper is placed at subInterActionViewFrame. subViewFirst defaults to
					// true and adds the tab container before the flipper, so the flipper is drawn
					// above it; NO reverses the order.
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					JSONObject tabContainerObj = propertyListObj.getJSONObject("tabContainer");
					JSONObject tabsObj = propertyListObj.getJSONObject("tabs");
					JSONObject interActionViews = propertyListObj.getJSONObject("interActionViews");
					JSONObject subInterActionViewFrame = propertyListObj.getJSONObject("subInterActionViewFrame");
					
					String[] rectArray = subInterActionViewFrame.getString("rect").replaceAll("\\{", "").replaceAll("\\}", "").split(",");
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(Integer.parseInt(rectArray[2].trim()),Integer.parseInt(rectArray[3].trim()), Integer.parseInt(rectArray[0].trim()), Integer.parseInt(rectArray[1].trim()));
										
					JSONArray interActions = interActionViews.getJSONArray("array");
					
					boolean isSubViewFirst = true;
					
					if(!propertyList.isNull("subViewFirst")){
						JSONObject subViewFirstObj = propertyListObj.getJSONObject("subViewFirst");
						isSubViewFirst = !"NO".equals(subViewFirstObj.getString("BOOL"));
					}
					
					final ViewFlipper viewFlipper = new ViewFlipper(context);
					JSONObject interView = null;
					for(int i = 0; i < interActions.length(); i++){
						interView = interActions.getJSONObject(i);
						// Each page wrapper carries the isHistoryScrollView and viewFlipper tags.
						// createView checks the first when handling backgrounds. A UIImageView
						// inside the page uses the second to hand its animation to the flipper as
						// the in-animation instead of running it.
						AbsoluteLayout layout = new AbsoluteLayout(context);
						layout.setTag(ViewIds.isHistoryScrollView, Boolean.valueOf(true));
						layout.setTag(ViewIds.viewFlipper, viewFlipper);
						
						layout.addView(createView(contentList, contentIndex,context, layout, interView, basePath, viewPager, sampleSize, absoluteLayout,effective), new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0, 0));
						viewFlipper.addView(layout);
					}
					
					viewFlipper.setDisplayedChild(0);
					
					View tabContainer = createView(contentList, contentIndex,context, childView, tabContainerObj, basePath, viewPager, sampleSize, absoluteLayout,effective);

					if(childView instanceof ViewGroup){
						ViewGroup parentGroup = (ViewGroup) childView;
						if(isSubViewFirst){
							if(parentGroup != null && tabContainer != null){
								parentGroup.addView(tabContainer);
							}
							parentGroup.addView(viewFlipper, params);
						}else{
							parentGroup.addView(viewFlipper, params);
							if(parentGroup != null && tabContainer != null){
								parentGroup.addView(tabContainer);
							}
						}
					}
					
					// The tabs are built with this element's parent as their parent, not with this
					// view.
					List<View> views = createViews(contentList, contentIndex, context, parent, tabsObj.getJSONArray("array"), basePath, viewPager, sampleSize, absoluteLayout,effective);
					
					if(tabContainer instanceof ViewGroup && views != null && views.size() > 0){
						final ViewGroup tabContainerView = (ViewGroup) tabContainer;
						View tabView;
						final AbsoluteLayout tabsLayout = new AbsoluteLayout(context);
						
						for(int i = 0; i < views.size(); i++){
							tabView = views.get(i);
							// Only the first tab gets a ShowImageRunnable, posted 2000 ms after
							// the build, and only when it has at least two state images.
							if(i == 0){
								if(tabView.getTag(ViewIds.stateImages) != null){
									List<String> imagePaths = (List<String>) tabView.getTag(ViewIds.stateImages);
									if(imagePaths.size() > 1){
										Handler handler = new Handler();
										handler.postDelayed(new ShowImageRunnable(context,tabView,basePath, imagePaths), 2000);
									}
								}
							}
							
							// Every tab stores its index. Tabs beyond the number of flipper pages
							// get no click handler, so with 3 pages and 5 tabs only tabs 0 to 2
							// switch pages.
							tabView.setTag(ViewIds.tabIndex, i);
							if(i < interActions.length()){
								tabView.setOnClickListener(new SlideClickHandler(absoluteLayout, views, tabView, context, basePath, interActions, viewFlipper));
							}
							
							tabsLayout.addView(tabView);
						}
						
						// A HorizontalScrollView tab container can hold only one child. Its
						// current children are therefore moved into a new wrap-content
						// AbsoluteLayout together with the tabs layout, and that layout becomes
						// its only child.
						if(tabContainerView instanceof HorizontalScrollView){
							AbsoluteLayout rootLayout = new AbsoluteLayout(context);
							rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							
							List<View> list = new ArrayList<View>();
							final int childCount = tabContainerView.getChildCount();
							
							if (childCount > 0) {
								for (int i = 0; i < childCount; i++) {
									View childAt = tabContainerView.getChildAt(i);
									list.add(childAt);
								}
								tabContainerView.removeAllViews();
							}
							for(int i = 0; i < list.size(); i++){
								rootLayout.addView(list.get(i));
							}
						
							rootLayout.addView(tabsLayout);
							
							tabContainerView.addView(rootLayout);
						}else{
							tabContainerView.addView(tabsLayout);
						}
					}
				}else if ("SalmonButton".equals(control) || "SalmonButtonNotificaiton".equals(control)) {
					// Both button classes first record the [normal, pressed] image names in
					// stateImages when both names are non-blank. The tabs branch reads this list
					// for its first tab.
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					
					if(!viewObj.isNull("content") && !propertyListObj.isNull("imageForStateSelected") && !propertyListObj.getJSONObject("imageForStateSelected").isNull("content")){
						final String normalImagePath = viewObj.getString("content");
						
						final JSONObject imageForStateSelectedObj = propertyListObj.getJSONObject("imageForStateSelected");
						final String pressImagePath = imageForStateSelectedObj.getString("content");
						
						if(normalImagePath != null && !normalImagePath.trim().equals("") && pressImagePath != null && !pressImagePath.trim().equals("")){
							List<String> imagePaths = new ArrayList<String>();
							imagePaths.add(normalImagePath);
							imagePaths.add(pressImagePath);
							childView.setTag(ViewIds.stateImages, imagePaths);
						}
					}
					
					// The popAndFlipView notification builds a side view from
					// objectForNotification.NSDictionary, stores that dictionary in
					// notificationObject and passes the side view's layout params to a touch
					// listener. The side view itself is not added to any layout here.
					if("SalmonButtonNotificaiton".equals(control) && !propertyListObj.isNull("notificationName")
							&& "kNotification_popAndFlipView".equals(propertyListObj.getJSONObject("notificationName").getString("string"))){
						final Handler handler = new Handler();
						
						JSONObject objectForNotificationObj = propertyListObj.getJSONObject("objectForNotification");
						childView.setClickable(true);
						childView.setFocusable(true);
						childView.requestFocus();
						JSONObject NSDictionaryObj = objectForNotificationObj.getJSONObject("NSDictionary");
						View sideView =  createView(contentList, contentIndex, context, childView, NSDictionaryObj, basePath, viewPager, sampleSize, absoluteLayout,effective);
						if(sideView != null){
							AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) sideView.getLayoutParams();
							childView.setTag(ViewIds.notificationObject, NSDictionaryObj);						
							childView.setOnTouchListener(new RotateClickListener(contentList, contentIndex, context, basePath, viewPager, sampleSize, absoluteLayout, params, parent, handler));
						}
					}else if(propertyListObj != null && !propertyListObj.isNull("selector")){
						// The selector's trigger string chooses the click behaviour. An unknown
						// trigger leaves the view clickable and focused but without a listener.
						final JSONObject selectorObj = propertyListObj.getJSONObject("selector");
						childView.setClickable(true);
						childView.setFocusable(true);
						childView.requestFocus();
						
						String selector = selectorObj.getString("trigger");
						// The four move directions share one listener, which receives the trigger
						// to tell them apart; the selector object travels in the selectorObject
						// tag. The flip triggers below follow the same pattern with their own
						// listener.
						if ("popAndMoveFromLeft:".equals(selector) || "popAndMoveFromRight:".equals(selector) || "popAndMoveFromTop:".equals(selector) || "popAndMoveFromBottom:".equals(selector)) {
							JSONObject objectProperty = selectorObj.getJSONObject("object");
							if (objectProperty != null) {
								childView.setTag(ViewIds.selectorObject, objectProperty);
								childView.setOnClickListener(new FloatDialogClickListener(absoluteLayout, contentList, contentIndex, context, basePath, viewPager, sampleSize, selector, parent));
							}

						} else if ("popAndFlip:".equals(selector) || "popAndFlipFromLeftSide:".equals(selector)
								|| "popAndFlipFromRightSide:".equals(selector) || "popAndFlipFromTopSide:".equals(selector)
								|| "popAndFlipFromBottomSide:".equals(selector)) {
							JSONObject objectProperty = selectorObj.getJSONObject("object");
							if (objectProperty != null) {
								childView.setTag(ViewIds.selectorObject, objectProperty);
								childView.setOnClickListener(new PopAndFlipClickListener(absoluteLayout, contentList, contentIndex, context, basePath, viewPager, sampleSize, selector,parent));
							}
						} else if ("popAndFlipNew:".equals(selector)) {			
							// popAndFlipNew reads animationType, animationSubType and touchAll
							// from the element's propertyList, not from the selector. If any of
							// them is missing, the call throws and the wiring for this element
							// ends.
							JSONObject animationType = propertyList.getJSONObject("animationType");
							JSONObject animationSubType = propertyList.getJSONObject("animationSubType");
							JSONObject touchAll = propertyList.getJSONObject("touchAll");

							int type = animationType.getInt("int");
							int subType = animationSubType.getInt("int");
							String isTouchAll = touchAll.getString("BOOL");
														
							JSONObject selectorObject = selectorObj.getJSONObject("object");
							if (selectorObject != null) {
								childView.setTag(ViewIds.selectorObject, selectorObject);							
								childView.setOnClickListener(new PopAndFlipTouchClickListener(absoluteLayout, contentList,contentIndex, context, basePath, viewPager, sampleSize, type, subType, isTouchAll,parent));
							}

						} else if ("jumpToIndex:".equals(selector)) {
							JSONObject selectorObject = selectorObj.getJSONObject("object");
							if (!selectorObject.isNull("NSDictionary")) {
								JSONObject NSDictionaryObj = selectorObject.getJSONObject("NSDictionary");
								Logger.info("Data:" + NSDictionaryObj);
								// Both story_title and page_index are required. The title goes
								// into the storyTitle tag, and the page index string goes to the
								// listener along with the content list and the pager.
								String story_title = NSDictionaryObj.getString("story_title");
								String page_index = NSDictionaryObj.getString("page_index");
								childView.setTag(ViewIds.storyTitle, story_title);
								childView.setOnClickListener(new TitleJumpClickListener(absoluteLayout,contentList,page_index, viewPager));
							}
						} else if ("openPhotoView:".equals(selector)) {
							childView.setOnClickListener(new JsonActionClickListener(absoluteLayout,context,basePath,viewObj));
						}else if("closeMaskView:".equals(selector)){
							Logger.info("closeMaskView:");
							childView.setOnClickListener(new HideDialogClickListener(absoluteLayout,parent,viewPager));
						}else if("popAndFadeNoMask:".equals(selector)){
							Logger.info("triggerPAFNM:");
							JSONObject selectorObject = selectorObj.getJSONObject("object");			
							// The no-mask fade view is built with the element's parent as its
							// parent and is only stored in the popView tag; it is not added to the
							// tree here.
							View fadeView = createView(contentList, contentIndex, context, parent, selectorObject, basePath, viewPager, sampleSize, absoluteLayout,effective);
							childView.setTag(ViewIds.popView, fadeView);
							childView.setOnClickListener(new ToggleChildClickListener(absoluteLayout,parent));
						}else if ("popAndFade:".equals(selector)) {
							Logger.info("triggerPAFa:");
							JSONObject selectorObject = selectorObj.getJSONObject("object");
							// The fade view is created hidden, added to the page root with its own
							// frame params, and recorded in the root's fadeView tag, which is what
							// enables bindDragListener for that root. A later popAndFade on the
							// same page replaces the tag.
							View fadeView = createView(contentList, contentIndex, context, childView, selectorObject, basePath, viewPager, sampleSize, absoluteLayout,effective);
							AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) fadeView.getLayoutParams();
							fadeView.setVisibility(View.INVISIBLE);
							absoluteLayout.addView(fadeView, params);
							absoluteLayout.setTag(ViewIds.fadeView, fadeView);
							
							childView.setOnClickListener(new ShowViewClickListener(absoluteLayout,parent,viewPager,fadeView,params,context));
						}
					}
				}else if("SalmonButtonOpenURLinSafari".equals(control) || "SalmonButtonOpenURLinSafariLandscape".equals(control)){
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					JSONObject urlObj = propertyListObj.getJSONObject("URL");
					String urlString = urlObj.getString("string");
					// openInnerWeb defaults to the embedded browser; only NO switches to a
					// listener that confirms before opening and receives the optional warning
					// text. The Landscape class name only sets the landscape flag.
					boolean embeddedBrowser = true;
					if(!propertyListObj.isNull("openInnerWeb")){
						JSONObject openInnerWebObj = propertyListObj.getJSONObject("openInnerWeb");
						embeddedBrowser = !"NO".equals(openInnerWebObj.getString("BOOL"));
					}
					boolean landscape = "SalmonButtonOpenURLinSafariLandscape".equals(control);
					
					String warningMsg = null;
					
					if(!propertyListObj.isNull("warningMsg")){
						JSONObject warningMsgObj = propertyListObj.getJSONObject("warningMsg");
						warningMsg = warningMsgObj.getString("string");				
					}
					if(embeddedBrowser){
						childView.setOnClickListener(new WebViewClickListener(landscape, context, urlString, absoluteLayout));
					}else{
						childView.setOnClickListener(new ConfirmOpenLinkListener(warningMsg, context, urlString));
					}
				} else if ("SalmonWebView".equals(control)) {
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					JSONObject urlObj = propertyListObj.getJSONObject("URL");
					String urlString = urlObj.getString("URL");
					Logger.info("Browser:" + urlString);
					WebView webView = (WebView) childView;
					Activity parentActivity = (Activity) context;
					webView = configureWebView(parentActivity, webView);
					if(effective){					
						PageItem pageItemWithWebView = new PageItem();
						pageItemWithWebView.webView = webView;
						if (URLUtil.isNetworkUrl(urlString)) {
							pageItemWithWebView.label = urlString;	
						} else {
							pageItemWithWebView.label = "file://" + basePath + File.separator + urlString;
						}
						pageItemWithWebView.position = contentIndex;
						pageItemWithWebView.pageCount = 4;
						ViewTypeMap.viewsWithClasses.add(pageItemWithWebView);
					}else{
						if (URLUtil.isNetworkUrl(urlString)) {
							webView.loadUrl(urlString);
						} else {
							webView.loadUrl("file://" + basePath + File.separator + urlString);
						}
					}
				} else if ("SalmonMaskViewMPMoviePlayerController".equals(control)) {
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					String contentURL = propertyListObj.getJSONObject("contentURL").getString("URL");
					JSONObject maskButton = propertyListObj.getJSONObject("maskButton");
					String autoPlay = "";
					if (propertyListObj.has("autoPlay") ) {
						autoPlay = propertyListObj.getJSONObject("autoPlay").getString("BOOL").trim();
					}
					String movie = basePath + File.separator + contentURL;
					
					MyVideoView sfmpv = null;
					 if(new File(movie).exists() && (movie.toLowerCase().lastIndexOf("3gp")!= -1||movie.toLowerCase().lastIndexOf("mp4")!=-1)){
				    	sfmpv = createMovieView(context, (ViewGroup)childView, movie,autoPlay);
				    }else if(contentURL.indexOf("http://") >= 0 || contentURL.indexOf("https://") >= 0){
				    	sfmpv = createMovieView(context, (ViewGroup)childView, contentURL,autoPlay);
				    }
					
					
					if (!propertyListObj.isNull("maskView")) {
						JSONObject maskView = propertyListObj.getJSONObject("maskView");
						// The optional mask view is built with the element's parent as its parent
						// but is added to this view, above the player. Its click goes to
						// FloatViewClickListener with the player.
						View floatView = createView(contentList,contentIndex,context,parent,maskView,basePath,viewPager,sampleSize,absoluteLayout,effective);
						if(floatView != null){
							System.out.println("---- floatView added");
							((ViewGroup)childView).addView(floatView); 
							floatView.setOnClickListener(new FloatViewClickListener(sfmpv));
						}
					}

					// The cover image fills the view and is added after the player and the mask,
					// so it lies on top. Clicking it goes to MoreButtonClickListener, and its
					// bitmap is loaded with this page's sampleSize.
					String backgroundPic = maskButton.getString("content");					
					ImageView videoImageView = new ImageView(context);
					((ViewGroup) childView).addView(videoImageView,new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));				
					
					Bitmap background = imageLoader.loadBitmap(basePath + File.separator + backgroundPic, videoImageView, sampleSize, new ImageLoadCallback());
					if (background != null) {
						videoImageView.setImageBitmap(background);
					}
					videoImageView.setOnClickListener(new MoreButtonClickListener(sfmpv));
					
					// With autoPlay YES and a player, the cover fades out over 1000 ms, and
					// HideOnAnimationEndListener acts on it when the fade ends. When effective is
					// set, the view and the fade are queued with pageCount 1 instead of starting.
					if (autoPlay.equals("YES") && sfmpv != null) {
						sfmpv.start = true;
						AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
						alpha.setAnimationListener(new HideOnAnimationEndListener(videoImageView));
						alpha.setDuration(1000);
						if(effective){
							PageItem imageViewWithAnimation = new PageItem();
							imageViewWithAnimation.view = videoImageView;
							imageViewWithAnimation.animation = alpha;
							imageViewWithAnimation.position = contentIndex;
							imageViewWithAnimation.pageCount = 1;
							ViewTypeMap.viewsWithClasses.add(imageViewWithAnimation);
						}else{
							videoImageView.startAnimation(alpha);
						}		
					}
					
					// When effective is set, the player itself is queued with pageCount 3;
					// otherwise startCustomAnimation runs at once.
					if(sfmpv != null && effective){
						PageItem pageItemWithSFMPV = new PageItem();
						pageItemWithSFMPV.customAnimation = sfmpv;
						pageItemWithSFMPV.position = contentIndex;
						pageItemWithSFMPV.pageCount = 3;
						ViewTypeMap.viewsWithClasses.add(pageItemWithSFMPV);
					}else if(sfmpv != null){
						sfmpv.startCustomAnimation();
					}
				} else if ("SalmonMaskMPMoviePlayerController".equals(control)) {
					ViewGroup ly = null;
					if (childView instanceof ViewGroup) {
						ly = (ViewGroup) childView;
					}

					LayoutParams pm = new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT);
					JSONObject propertyListObj = viewObj
							.getJSONObject("propertyList");
					JSONObject contentURLObj = propertyListObj.getJSONObject("contentURL");
					JSONObject controlStyleObj = propertyListObj.getJSONObject("controlStyle");
					JSONObject maskButtonObj = propertyListObj.getJSONObject("maskButton");

					boolean shouldAutoplay = false;
					if(!propertyListObj.isNull("shouldAutoplay")){
						JSONObject shouldAutoplayObj = propertyListObj.getJSONObject("shouldAutoplay");
						shouldAutoplay = "YES".equals(shouldAutoplayObj.getString("BOOL"));
					}

					String contentURL = contentURLObj.getString("URL");
					// A controlStyle of 1 is the only value that attaches a MediaController to the
					// player.
					int controlStyle = controlStyleObj.getInt("int");
					
					// The mask button is built now but added after the player, so it covers it.
					// setCanStart(false) and the shouldAutoplay flag go to the player, whose own
					// code decides when it starts.
					View maskButton = createView(contentList, contentIndex,	context, parent, maskButtonObj, basePath, viewPager,sampleSize, absoluteLayout,effective);
				
					CustomerVideoView playView = new CustomerVideoView(context);
					playView.setVideoPath(basePath + File.separator + contentURL);
					playView.setCanStart(false);
	
					if (controlStyle == 1) {
						MediaController mc = new MediaController(context);
						playView.setMediaController(mc);
					}
					
					ly.addView(playView, pm);
					
					playView.auto = shouldAutoplay;
					
					if(effective){
						PageItem videoWithAnimation = new PageItem();
						videoWithAnimation.customAnimation = playView;
						videoWithAnimation.position = contentIndex;
						videoWithAnimation.pageCount = 3;
						ViewTypeMap.viewsWithClasses.add(videoWithAnimation);
					}else{
						playView.startCustomAnimation();
					}
										
					maskButton.setOnClickListener(new VideoClickListener(absoluteLayout,playView,controlStyle));
					// Setting the root's touch listener replaces any earlier one, so among the
					// video controls on a page that do this, the last one built owns root touches.
					absoluteLayout.setOnTouchListener(new MediaControllerTouchListener(playView));
					if (ly != null) {
						ly.addView(maskButton, pm);
					}
				} else if("ButtonWithFullMovie".equals(control)){
				
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					JSONObject urlStringObj = propertyListObj.getJSONObject("urlString");
					JSONObject autoStartMovieObj = propertyListObj.getJSONObject("autoStartMovie");
					
					String movie = urlStringObj.getString("string");					
					String autoStart = autoStartMovieObj.getString("BOOL");
					
					// Builds a page-sized black RelativeLayout with the movie centered and a close
					// image at the top right, 10 pixels in from both edges. Nothing here adds that
					// layout to the tree; it is handed to the click, close and completion
					// listeners together with the root. An autoStartMovie value of NO blocks
					// starting.
					final RelativeLayout subLayout = new RelativeLayout(context);
					subLayout.setLayoutParams(new RelativeLayout.LayoutParams(pageWidth, pageHeight));
					subLayout.setBackgroundColor(Color.BLACK);
					
					CustomerVideoView videoView = new CustomerVideoView(context);
					videoView.setVideoPath(basePath + File.separator + movie);
					if("NO".equals(autoStart)){
						videoView.setCanStart(false);
					}
					MediaController mc = new MediaController(context);
					videoView.setMediaController(mc);
					
					videoView.setOnCompeleteCallback(new RemoveLayoutOnCompleteCallback(absoluteLayout, subLayout));
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					
			        subLayout.addView(videoView, params);
					
					ImageView closeButton = new ImageView(context);
					closeButton.setImageResource(DrawableIds.videoClose);	
					closeButton.setOnClickListener(new RemoveLayoutClickListener(absoluteLayout, subLayout));
					
					RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
					closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	
					closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					closeParams.rightMargin = 10;
					closeParams.topMargin = 10;
					subLayout.addView(closeButton, closeParams);

					childView.setOnClickListener(new ShowMediaControllerClickListener(videoView, context, absoluteLayout, subLayout));
					absoluteLayout.setOnTouchListener(new HideMediaControllerTouchListener(videoView));
					
					if(effective){
						PageItem videoWithAnimation = new PageItem();
						videoWithAnimation.customAnimation = videoView;
						videoWithAnimation.position = contentIndex;
						videoWithAnimation.pageCount = 3;
						ViewTypeMap.viewsWithClasses.add(videoWithAnimation);
					}else{
						videoView.startCustomAnimation();
					}	
				}else if("ButtonWithPoperMovie".equals(control)){				
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					
					// Follows the same [normal, pressed] stateImages rule as SalmonButton.
					if(!viewObj.isNull("content") && !propertyListObj.isNull("imageForStateSelected") && !propertyListObj.getJSONObject("imageForStateSelected").isNull("content")){
						final String normalImagePath = viewObj.getString("content");
						
						final JSONObject imageForStateSelectedObj = propertyListObj.getJSONObject("imageForStateSelected");
						final String pressImagePath = imageForStateSelectedObj.getString("content");
						
						if(normalImagePath != null && !normalImagePath.trim().equals("") && pressImagePath != null && !pressImagePath.trim().equals("")){
							List<String> imagePaths = new ArrayList<String>();
							imagePaths.add(normalImagePath);
							imagePaths.add(pressImagePath);
							childView.setTag(ViewIds.stateImages, imagePaths);
						}
					}
					
					JSONObject urlStringObj = propertyListObj.getJSONObject("urlString");
					JSONObject autoStartMovieObj = propertyListObj.getJSONObject("autoStartMovie");
					JSONObject movieRectObj = propertyListObj.getJSONObject("movieRect");
					
					String movie = urlStringObj.getString("string");
					
					String autoStart = autoStartMovieObj.getString("BOOL");
					
					// movieRect, read as x, y, width and height, positions the player inside a
					// page-sized AbsoluteLayout overlay; "{{100, 50}, {640, 360}}" places a 640 by
					// 360 player at 100, 50. The optional mask and close button are built with the
					// element's parent as parent but are added to the overlay.
					String movieRect = movieRectObj.getString("rect");
					movieRect = movieRect.replaceAll("\\{", "").replaceAll("\\}", "");
					String[] metrics = movieRect.split(",");
					
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(Integer.parseInt(metrics[2].trim()), Integer.parseInt(metrics[3].trim()), Integer.parseInt(metrics[0].trim()), Integer.parseInt(metrics[1].trim()));					
					
					final AbsoluteLayout subLayout = new AbsoluteLayout(context);
					subLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(pageWidth, pageHeight, 0, 0));
					
					subLayout.setOnClickListener(new ImageClickListener(childView, context, basePath, absoluteLayout, subLayout));
					
					CustomerVideoView videoView = new CustomerVideoView(context);
					videoView.setVideoPath(basePath + File.separator + movie);
					if("NO".equals(autoStart)){
						videoView.setCanStart(false);						
					}
					MediaController mc = new MediaController(context);
					videoView.setMediaController(mc);
					videoView.setLayoutParams(params);
			        subLayout.addView(videoView);
			        
					if(!propertyListObj.isNull("maskView")){
						JSONObject maskViewObj = propertyListObj.getJSONObject("maskView");
						
						View maskView = createView(contentList, contentIndex, context, parent, maskViewObj, basePath, viewPager, sampleSize, absoluteLayout,effective);
						if(maskView != null){
							subLayout.addView(maskView);
							maskView.setOnClickListener(new MaskClickListener(childView, context, basePath, absoluteLayout, subLayout));
						}
					}
					
					if(!propertyListObj.isNull("closeBtn")){
						JSONObject closeBtnObj = propertyListObj.getJSONObject("closeBtn");
						
						View closeBtn = createView(contentList, contentIndex, context, parent, closeBtnObj, basePath, viewPager, sampleSize, absoluteLayout,effective);
						if(closeBtn != null){
							subLayout.addView(closeBtn);
							closeBtn.setOnClickListener(new CloseButtonClickListener(childView, context, basePath, absoluteLayout, subLayout));
						}
					}
					
					// Clicking the button goes to NextItemClickListener with the root and the
					// overlay. The player is queued with pageCount 3 when effective is set, or
					// started at once.
					childView.setOnClickListener(new NextItemClickListener(context, basePath, absoluteLayout, subLayout));

					if(effective){
						PageItem videoWithAnimation = new PageItem();
						videoWithAnimation.customAnimation = videoView;
						videoWithAnimation.position = contentIndex;
						videoWithAnimation.pageCount = 3;
						ViewTypeMap.viewsWithClasses.add(videoWithAnimation);
					}else{
						videoView.startCustomAnimation();
					}
				} else if ("SalmonJiemaView".equals(control)) {
					
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					
					JSONObject bgImageObj = propertyListObj.getJSONObject("backgroundView");
					
					JSONObject fgImageObj = propertyListObj.getJSONObject("foregroundView");
					// The created view must be a ViewFlipper, and both backgroundView and
					// foregroundView must build into ImageViews. The background becomes child 0
					// and is shown first; the foreground becomes child 1.
					ImageView imageViewBG = (ImageView) createView(contentList, contentIndex, context, childView, bgImageObj, basePath, viewPager, sampleSize, absoluteLayout,effective);
					ImageView foreImageView = (ImageView) createView(contentList, contentIndex, context, childView,	fgImageObj, basePath, viewPager, sampleSize, absoluteLayout,effective);
					
					ViewFlipper viewFlipper = (ViewFlipper) childView;
					viewFlipper.addView(imageViewBG, 0);
					viewFlipper.addView(foreImageView, 1);	
					viewFlipper.setDisplayedChild(0);	
					viewFlipper.setOnClickListener(new FlipperClickListener());
				} else if ("UIViewWithImageFadeOver".equals(control) || "UIViewWithImageFadeOverTouchable".equals(control) || "UIViewWithImageFadeOverCanTouch".equals(control)) {
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					// autoRepeat defaults to YES when absent. Times arrive in seconds and become
					// whole milliseconds: animationDelay 2.5 and animationDuration 0.5 give 2500
					// and 500 ms, so the flipper advances every 3000 ms after animationFirstDelay.
					boolean autoRepeat = "YES".equals((!propertyListObj.isNull("autoRepeat") ? propertyListObj.getJSONObject("autoRepeat").getString("BOOL") : "YES"));
					int animationDelay = (int) (propertyListObj.getJSONObject("animationDelay").getDouble("float") * 1000);					
					int animationDuration = (int) (propertyListObj.getJSONObject("animationDuration").getDouble("float") * 1000);
					int animationFirstDelay = (int) (propertyListObj.getJSONObject("animationFirstDelay").getDouble("float") * 1000);
					JSONObject animationImagesObj = propertyListObj.getJSONObject("animationImages");				
					JSONArray animationImages = animationImagesObj.getJSONArray("array");											
					JSONArray touchURLs = null;
					
					if(!propertyListObj.isNull("touchURL")){
						JSONObject touchURLObj = propertyListObj.getJSONObject("touchURL");
						touchURLs = touchURLObj.getJSONArray("array");
					}
					CustomViewFlipper flipper = new CustomViewFlipper(context);
					((ViewGroup) childView).addView(flipper, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
					for (int i = 0; i < animationImages.length(); i++) {
						//Get each picture from the picture array
						JSONObject imageObject = animationImages.getJSONObject(i);
						String path = basePath + File.separator + imageObject.getString("content");
						final ImageView touchImageView = new ImageView(context);
						// Touchable images toggle the flipper's animation. CanTouch images open a
						// dialog for the URL at the same index in touchURL, and indexes without a
						// URL get no listener.
						if("UIViewWithImageFadeOverTouchable".equals(control)){
							touchImageView.setOnClickListener(new AnimationToggleClickListener(flipper));
						}else if("UIViewWithImageFadeOverCanTouch".equals(control)){
							if(touchURLs != null && !touchURLs.isNull(i)){
								String url = touchURLs.getString(i);
								touchImageView.setOnClickListener(new ShowDialogClickListener(context, url));
							}
						}
						flipper.addView1(touchImageView, i);
						Bitmap background = imageLoader.loadImage(path, touchImageView, sampleSize, new CenterCropImageLoader());
						
						if (background != null) {
							touchImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							touchImageView.setImageBitmap(background);
						}
					}
					// The optional entry animation is built for the outer view but applied to the
					// flipper. It is queued with pageCount 1 when effective is set.
					if(!propertyListObj.isNull("animations")){
						JSONObject animationsObj = propertyListObj.getJSONObject("animations");
						JSONArray animations = animationsObj.getJSONArray("animation");
						
						Animation animation = AnimationFactory.createAnimation(animations, childView,false);
						if(animation != null){
							if(effective){
								PageItem imageViewWithAnimation = new PageItem();
								imageViewWithAnimation.view = flipper;
								imageViewWithAnimation.animation = animation;
								imageViewWithAnimation.position = contentIndex;
								imageViewWithAnimation.pageCount = 1;
								ViewTypeMap.viewsWithClasses.add(imageViewWithAnimation);
							}else{
								flipper.startAnimation(animation);
							}
						}
					}
					
					// Every image leaves with a fade-out that lasts animationDuration. The flipper
					// itself is then queued with pageCount 3, or started at once.
					AlphaAnimation outAnim = new AlphaAnimation(1.0f, 0.0f);
					outAnim.setDuration(animationDuration);
					flipper.setOutAnimation(outAnim);
					flipper.start(animationFirstDelay, (animationDelay + animationDuration), autoRepeat);
					if(effective){
						PageItem customImageApter = new PageItem();
						customImageApter.customAnimation = flipper;
						customImageApter.position = contentIndex;
						customImageApter.pageCount = 3;
						ViewTypeMap.viewsWithClasses.add(customImageApter);
					}else{
						flipper.startCustomAnimation();
					}
				} else if ("SalmonPanoramaViewRoller".equals(control)) {		
					// Both panorama variants delegate to JsonFlipper and differ only in calling
					// the loop or the no-loop setup.
					JsonFlipper jFlipper = new JsonFlipper();
					jFlipper.setupLoop(imageLoader,childView,contentList,contentIndex,context,parent,viewObj,basePath,viewPager,sampleSize,effective);
				} else if ("SalmonPanoramaViewRollerNoLoop".equals(control)) {
					JsonFlipper jFlipper = new JsonFlipper();
					jFlipper.setupNoLoop(imageLoader,childView,contentList,contentIndex,context,parent,viewObj,basePath,viewPager,sampleSize,effective);
				} else if ("SalmonFishView".equals(control)) {
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					
					// The frame is applied again here without removing spaces; trim handles them,
					// so the params match those from applyFrame. The slider is built only when
					// both scrollCells and scrollTable are present.
					String frameStr = viewObj.getString("frame");
					frameStr = frameStr.replaceAll("\\{", "").replaceAll("\\}", "");
					String[] rect = frameStr.split(",");
					
					childView.setLayoutParams(new AbsoluteLayout.LayoutParams(Integer.parseInt(rect[2].trim()),
							Integer.parseInt(rect[3].trim()), Integer.parseInt(rect[0].trim()), Integer.parseInt(rect[1].trim())));
					if(!propertyListObj.isNull("scrollCells") && !propertyListObj.isNull("scrollTable")){
						LayoutBuilder.createScrollSlider(propertyListObj, context, basePath, contentList, contentIndex, sampleSize, viewPager, childView, absoluteLayout,effective);
					}
				} else if("UIImageViewWithTabs".equals(control)){
					// The tab image's x and y and the view itself are stored on the parent, which
					// must not be null, before LayoutBuilder.createTabImageView builds the tabs.
					String frameStr = viewObj.getString("frame");
					frameStr = frameStr.replaceAll("\\{", "").replaceAll("\\}", "");
					String[] rect = frameStr.split(",");
					
					Log.e("", "" + viewObj);
					
					parent.setTag(ViewIds.tabX,Integer.parseInt(rect[0].trim()));
					parent.setTag(ViewIds.tabY,Integer.parseInt(rect[1].trim()));
					
					parent.setTag(ViewIds.tabImageView, childView);
					
					LayoutBuilder.createTabImageView(viewObj, context, basePath, contentList, contentIndex, sampleSize, control, parent);	
				} else if ("SalmonFlipViewSubViewWithButton".equals(control)) {
					// Only records the flip button, built with the element's parent as parent, and
					// whether it belongs inside a scroll view. attachSubViews and the
					// SalmonFlipView branch place the button later using these two tags.
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					JSONObject flipViewButtonObj = propertyListObj.getJSONObject("flipViewButton");
					View flipViewButton = createView(contentList, contentIndex,
							context, parent, flipViewButtonObj, basePath,
							viewPager, sampleSize, absoluteLayout,effective);
								
					boolean isAddToScrollView = false;
					
					if(!propertyListObj.isNull("addToScrollViewFlag")){
						JSONObject addToScrollViewFlagObj = propertyListObj.getJSONObject("addToScrollViewFlag");
						isAddToScrollView = "YES".equals(addToScrollViewFlagObj.getString("BOOL"));
					}
					
					childView.setTag(ViewIds.flipViewButton, flipViewButton);					
					childView.setTag(ViewIds.addToScrollView, isAddToScrollView);		
				} else if ("SalmonFlipMoviePlayerView".equals(control)) {
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					JSONObject closeButtonObj = propertyListObj
							.getJSONObject("closeButton");
					JSONObject contentURLObj = propertyListObj.getJSONObject("contentURL");
					String movie = contentURLObj.getString("URL").indexOf("http://") >= 0 || contentURLObj.getString("URL").indexOf("https://") >= 0 ? contentURLObj.getString("URL") : basePath
							+ File.separator + contentURLObj.getString("URL");

					RelativeLayout subLayout = new RelativeLayout(context);
					subLayout.setLayoutParams(new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

					View closeButton = createView(contentList,contentIndex,
							context, parent, closeButtonObj, basePath,
							viewPager, sampleSize, absoluteLayout,effective);
					SalmonFlipMoviePlayerView sfmpv = new SalmonFlipMoviePlayerView(
							context);
					sfmpv.setTag(movie);

					android.widget.MediaController controller = new android.widget.MediaController(context);
					sfmpv.setMediaController(controller);
					if(effective){
						PageItem sfmpvWithAnimation = new PageItem();
						sfmpvWithAnimation.customAnimation = sfmpv;
						sfmpvWithAnimation.position = contentIndex;
						sfmpvWithAnimation.pageCount = 3;
						ViewTypeMap.viewsWithClasses.add(sfmpvWithAnimation);
					}else{
						sfmpv.startCustomAnimation();
					}
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT);
					params.addRule(RelativeLayout.CENTER_IN_PARENT);

					subLayout.addView(sfmpv, params);

					// The resulting layout puts the player at child 0 of child 0, with the close
					// button as child 1. SalmonFlipView relies on exactly these positions, and sub
					// views attached later come after them.
					if (childView instanceof ViewGroup) {
						((ViewGroup) childView).addView(subLayout);
						((ViewGroup) childView).addView(closeButton);
					}
				} else if ("SalmonFlipView".equals(control)) {				
					// Joins a front view built like SalmonFlipViewSubViewWithButton with a back
					// view built like SalmonFlipMoviePlayerView. The front's flip button rolls the
					// page over to reveal the back, and the back's button works with the movie and
					// the rolling view. The back starts GONE, and an empty view with the back's
					// layout params stands in for it inside the black rolling layout.
					ViewGroup layout = (ViewGroup) childView;
					LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					JSONObject frontImageObj = propertyListObj.getJSONObject("frontView");
					JSONObject backgroundViewObj = propertyListObj.getJSONObject("backgroundView");

					final AbsoluteLayout absolute = new AbsoluteLayout(context);
					final View imageLayout = new View(context);
					absolute.setBackgroundColor(Color.parseColor("#000000"));

					absolute.setLayoutParams(params);

					View frontImageView = createView(contentList, contentIndex,context, parent, frontImageObj,basePath, viewPager,sampleSize, absoluteLayout,effective);
					View backImageView =  createView(contentList, contentIndex,context, parent, backgroundViewObj,basePath, viewPager,sampleSize, absoluteLayout,effective);
					
					backImageView.setVisibility(View.GONE);
					imageLayout.setLayoutParams(backImageView.getLayoutParams());
					absolute.addView(imageLayout);

					// The front view must carry both the flipViewButton tag and the
					// addToScrollView tag. When the button was not moved into a scroll view, it is
					// added directly to the front view.
					ImageButton frontImageuttonImage = (ImageButton) frontImageView.getTag(ViewIds.flipViewButton);
					boolean isAdded = ((Boolean) frontImageView.getTag(ViewIds.addToScrollView)).booleanValue();

					if (!isAdded) {
						((ViewGroup) frontImageView).addView(frontImageuttonImage);
					}

					ViewGroup backImageViewRootLayout = (ViewGroup) backImageView;
					ViewGroup backImageViewSubLayout = (ViewGroup) backImageViewRootLayout.getChildAt(0);

					SalmonFlipMoviePlayerView sfmpv = (SalmonFlipMoviePlayerView) backImageViewSubLayout.getChildAt(0);
					View backImageuttonImage = backImageViewRootLayout.getChildAt(1);

					RollingOver rolling = new RollingOver(context,frontImageView, absolute);

					String videoURL = sfmpv.getTag().toString();

					if (childView instanceof ViewGroup) {
						layout.addView(rolling.getView());
						layout.addView(backImageView);
					}

					frontImageuttonImage.setOnClickListener(new RollingOverClickListener(absoluteLayout, rolling, layout));
					if (backImageuttonImage instanceof ImageButton) {
						((ImageButton) backImageuttonImage).setOnClickListener(new FlipMovieClickListener(sfmpv, backImageView, rolling, absoluteLayout, layout));
					}

					// RollingOver receives a VideoPlaybackListener that holds the back view, the
					// player and the video URL.
					rolling.setRollPagerListener(new VideoPlaybackListener(backImageView, sfmpv, videoURL));
				} else if ("SalmonScienceView".equals(control)) {
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					// Builds background views from viewsForBackground and reads each switch
					// position as a float from the value in its entry's propertyList. The scroll
					// view element must build into an AOAScrollView. Its scroll events drive a
					// ViewFlipperPager over the backgrounds inside this view. Its touches go
					// through a ScrollToggleListener and a GestureDetector, using the
					// pagingEnabled flag from the scroll view's own properties.
					JSONObject viewsForBackgroundObj = propertyListObj.getJSONObject("viewsForBackground");
					JSONObject postionForSwitchingBackgroundObj = propertyListObj.getJSONObject("postionForSwitchingBackground");
					JSONObject scrollViewObj = propertyListObj.getJSONObject("scrollView");
					boolean isPagingEnable = false;
					
					if(!scrollViewObj.isNull("propertyList")){
						JSONObject subPropertyListObj = scrollViewObj.getJSONObject("propertyList");
						if(!subPropertyListObj.isNull("pagingEnabled")){
							JSONObject pagingEnabledObj = subPropertyListObj.getJSONObject("pagingEnabled");
							isPagingEnable = "YES".equals(pagingEnabledObj.getString("BOOL"));
						}
					}
					
					JSONObject floatImageObj = null;
					if (propertyListObj.has("floatViewInMiddle")) {
						floatImageObj = propertyListObj.getJSONObject("floatViewInMiddle");
					}
					JSONArray arrayViewForBackgroundObj = viewsForBackgroundObj.getJSONArray("array");
					JSONArray arrayPostionForSwitchingBackgroundObj = postionForSwitchingBackgroundObj.getJSONArray("array");
					ArrayList<View> backgroundLayouts = new ArrayList<View>();
					for (int i = 0; i < arrayViewForBackgroundObj.length(); i++) {
						JSONObject imageObject = arrayViewForBackgroundObj.getJSONObject(i);
						View view = createView(contentList, contentIndex,context, parent, imageObject, basePath, viewPager, sampleSize, absoluteLayout,effective);
						backgroundLayouts.add(view);
					}

					float[] postions = new float[arrayPostionForSwitchingBackgroundObj.length()];
					for (int i = 0; i < arrayPostionForSwitchingBackgroundObj.length(); i++) {
						JSONObject positionObj = arrayPostionForSwitchingBackgroundObj.getJSONObject(i);
						JSONObject propertyObj = positionObj
								.getJSONObject("propertyList");
						postions[i] = Float.parseFloat(propertyObj.getString("value"));
					}

					// Drop the first position when there is one position per background
					float[] arrayInScienceView = postions;
					// When there is one position per background, the first position is dropped for
					// the toggle listener only. For example, 3 backgrounds with positions [0, 500,
					// 1000] give the listener [500, 1000], while the pager still receives all
					// three.
					if (postions.length == backgroundLayouts.size()) {
						float[] newPosition = new float[arrayPostionForSwitchingBackgroundObj.length() - 1];
						for (int i = 0; i < newPosition.length; i++) {
							newPosition[i] = postions[i + 1];
						}
						arrayInScienceView = newPosition;
					}

					View scrollViewLayout = createView(contentList, contentIndex,context, parent, scrollViewObj, basePath,viewPager, sampleSize, absoluteLayout,effective);
					View floatImage = null;

					if (floatImageObj != null) {
						floatImage = createView(contentList, contentIndex, context, parent, floatImageObj, basePath, viewPager, sampleSize, absoluteLayout,effective);
					}

					ScrollToggleListener onScrollTouchListener = new ScrollToggleListener(scrollViewLayout, floatImage);
					onScrollTouchListener.setPoints(arrayInScienceView);
					GestureDetector mGestureDetector = new GestureDetector(onScrollTouchListener);
					((AOAScrollView) scrollViewLayout).setScrollViewListener(new ViewFlipperPager((ViewGroup) childView,postions, backgroundLayouts, context));
					scrollViewLayout.setLongClickable(true);					
					scrollViewLayout.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
					scrollViewLayout.setOnTouchListener(new PagedScrollTouchListener(onScrollTouchListener,mGestureDetector, isPagingEnable));
					childView.setClickable(true);
					// Clicking this view toggles the float image against the scroll view. The
					// float image is added first, so the scroll view is drawn above it.
					childView.setOnClickListener(new ToggleVisibilityListener(floatImage, scrollViewLayout));
					
					if (childView instanceof ViewGroup) {
						if (floatImage != null) {
							((ViewGroup) childView).addView(floatImage);
						}
						((ViewGroup) childView).addView(scrollViewLayout);
					}
				} else if ("UIImageView".equals(control)) {
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					if (propertyListObj != null && !propertyListObj.isNull("animations")) {
						JSONObject animationsObj = propertyListObj.getJSONObject("animations");
						JSONArray animationArray = animationsObj.getJSONArray("animation");
						Animation animation = null;
						Object controlFlipper = null;
						// If the parent carries a viewFlipper tag, as the tab page wrappers do,
						// the animation becomes the flipper's in-animation and is not run on the
						// view. Otherwise it is queued with pageCount 1 or started at once.
						if(parent != null){
							controlFlipper = parent.getTag(ViewIds.viewFlipper);
						}
						if (animationArray.length() > 0) {
							animation = AnimationFactory.createAnimation(animationArray, childView,false);
							if(controlFlipper != null){
								((ViewFlipper)controlFlipper).setInAnimation(animation);
							}else{
								if(effective){
									PageItem imageViewWithAnimation = new PageItem();
									imageViewWithAnimation.view = childView;
									imageViewWithAnimation.animation = animation;
									imageViewWithAnimation.position = contentIndex;
									imageViewWithAnimation.pageCount = 1;
									ViewTypeMap.viewsWithClasses.add(imageViewWithAnimation);
								}else{
									childView.startAnimation(animation);
								}								
							}
						}
					}					
				} else if ("SalmonVideoPanel".equals(control)) {
					// Builds one hidden player in a black RelativeLayout at playerFrame and one
					// clickable view per videoButtons entry, all sharing a VideoItemClickListener
					// bound to the player. The button views are added before the player layout, so
					// the player draws above them once shown. Playback completion goes to
					// VideoCompletionHandler with this group.
					ViewGroup group = (ViewGroup) childView;
					
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					JSONObject videoButtons = propertyListObj.getJSONObject("videoButtons");
					JSONArray rects = videoButtons.getJSONArray("array");
					
					JSONObject playerFrameObj = propertyListObj.getJSONObject("playerFrame");
					
					String playerFrame = playerFrameObj.getString("rect");
					playerFrame = playerFrame.replaceAll("\\{", "").replaceAll("\\}", "");
					String[] metrics = playerFrame.split(",");
					
					AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(Integer.parseInt(metrics[2].trim()), Integer.parseInt(metrics[3].trim()), Integer.parseInt(metrics[0].trim()),Integer.parseInt(metrics[1].trim()));
					RelativeLayout subLayout = new RelativeLayout(context);
					subLayout.setLayoutParams(params);
					subLayout.setBackgroundColor(Color.BLACK);
			
					CustomerVideoView videoPlayer = new CustomerVideoView(context);
					RelativeLayout.LayoutParams baseParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
				    baseParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				    videoPlayer.setLayoutParams(baseParams);
					MediaController mediaController = new MediaController(context);
					
					videoPlayer.setMediaController(mediaController);
					videoPlayer.setVisibility(View.GONE);
					
					videoPlayer.setOnCompeleteCallback(new VideoCompletionHandler(group, context, basePath));
					
					final VideoItemClickListener videoItemClickListener = new VideoItemClickListener(videoPlayer, context, basePath);
					
					for(int i = 0; i < rects.length(); i++){
						JSONObject rectObj = rects.getJSONObject(i);
						View rectView = createView(contentList, contentIndex, context, parent, rectObj, basePath, viewPager, sampleSize, absoluteLayout,effective);
						rectView.setClickable(true);
						rectView.setOnClickListener(videoItemClickListener);
						group.addView(rectView);
					}
					absoluteLayout.setOnTouchListener(new MediaControllerHideListener(videoPlayer));
				    group.addView(subLayout);
					subLayout.addView(videoPlayer);
					if(effective){
						PageItem videoWithAnimation = new PageItem();
						videoWithAnimation.customAnimation = videoPlayer;
						videoWithAnimation.position = contentIndex;
						videoWithAnimation.pageCount = 3;
						ViewTypeMap.viewsWithClasses.add(videoWithAnimation);
					}else{
						videoPlayer.startCustomAnimation();
					}					
				} else if ("SalmonVideoCellButton".equals(control)) {
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					
					JSONObject movieURLObj = propertyListObj.getJSONObject("movieURL");
					String movie = movieURLObj.getString("URL");
					// The full movie path goes into the plain view tag, followed by the same
					// stateImages rule as SalmonButton.
					childView.setTag(basePath + File.separator + movie);
					
					if(!viewObj.isNull("content") && !propertyListObj.isNull("imageForStateSelected") && !propertyListObj.getJSONObject("imageForStateSelected").isNull("content")){
						final String normalImagePath = viewObj.getString("content");
						
						final JSONObject imageForStateSelectedObj = propertyListObj.getJSONObject("imageForStateSelected");
						final String pressImagePath = imageForStateSelectedObj.getString("content");
						
						if(normalImagePath != null && !normalImagePath.trim().equals("") && pressImagePath != null && !pressImagePath.trim().equals("")){
							List<String> imagePaths = new ArrayList<String>();
							imagePaths.add(normalImagePath);
							imagePaths.add(pressImagePath);
							childView.setTag(ViewIds.stateImages, imagePaths);
						}
					}
				}else if("PokeStackView".equals(control)){
					// Parses the origin, normal size, detail frame and fold size through
					// EffectConfig.parseIntArray. Each detail view is laid out from frameRect read
					// as x, y, width and height, so [10, 20, 300, 400] gives left 10, top 20,
					// right 310 and bottom 420.
					PokeStackView pokeStackView = (PokeStackView)childView;
					
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					
					JSONObject originOfPokeObj = propertyListObj.getJSONObject("originOfPoke");
					JSONObject sizeOfNormalPokeObj = propertyListObj.getJSONObject("sizeOfNormalPoke");
					JSONObject frameOfDetialViewObj = propertyListObj.getJSONObject("frameOfDetialView");
					JSONObject sizeOfFoldPokeObj = propertyListObj.getJSONObject("sizeOfFoldPoke");
					JSONObject pokesObj = propertyListObj.getJSONObject("pokes");
				
					JSONObject pokeDetailsObj = propertyListObj.getJSONObject("pokeDetails");
					
					String originOfPoke = originOfPokeObj.getString("point");
					String sizeOfNormalPoke = sizeOfNormalPokeObj.getString("size");
					String frameOfDetialView = frameOfDetialViewObj.getString("rect");
					String sizeOfFoldPoke = sizeOfFoldPokeObj.getString("size");				
					JSONArray pokesArray = pokesObj.getJSONArray("array");
					
					int[] originPoints = EffectConfig.parseIntArray(originOfPoke);		
					int[] sizes = EffectConfig.parseIntArray(sizeOfNormalPoke);
					int[] frameRect = EffectConfig.parseIntArray(frameOfDetialView);
					int[] foldSizes = EffectConfig.parseIntArray(sizeOfFoldPoke);
					
					ArrayList<IconItem> imagePaths = new ArrayList<IconItem>();
					ArrayList<View> detailViews = new ArrayList<View>();
					
					JSONArray pokeDetailsArray = pokeDetailsObj.getJSONArray("array");
					for(int i = 0; i < pokeDetailsArray.length(); i++){
						JSONObject jsonItem = pokeDetailsArray.getJSONObject(i);
						View pokeDetailItem = createView(contentList, contentIndex, context, parent, jsonItem, basePath, viewPager, sampleSize, absoluteLayout,effective);
						pokeDetailItem.layout(frameRect[0], frameRect[1], frameRect[0] + frameRect[2], frameRect[1] + frameRect[3]);
						detailViews.add(pokeDetailItem);
					}
					
					Rect originRect = new Rect();
									
					// originRect takes left and top from the origin, but right and bottom hold the
					// normal poke width and height themselves, not origin plus size. Only the
					// first fold size value is passed on.
					originRect.left = originPoints[0];
					originRect.top = originPoints[1];
					
					originRect.right = sizes[0];
					originRect.bottom = sizes[1];
					
					// Each poke becomes an IconItem with its title string and its image path
					// resolved against basePath.
					for(int i = 0, len = pokesArray.length(); i < len; i++){
						JSONObject pokeItem = pokesArray.getJSONObject(i);
						JSONObject pokeProps = pokeItem.getJSONObject("propertyList");
						JSONObject titleProps = pokeProps.getJSONObject("title");
						JSONObject imageViewProps = pokeProps.getJSONObject("imageView");
						
						IconItem item = new IconItem();
						item.setLabel(titleProps.getString("string"));
						
						String content = imageViewProps.getString("content");		
						String path = basePath + File.separator + content;
						item.setPath(path);
						imagePaths.add(item);
					}
					pokeStackView.setCallBack(new PokeStackCallback(pokeStackView, detailViews));
					pokeStackView.setImagesPath(imagePaths, originRect, foldSizes[0]);	
				}else if(control.equals("GotoButton")){
					// These controller classes do their work in their constructors, and the
					// created objects are not kept. Each call casts parent to ViewGroup, so parent
					// must be one.
					new PropertyComponent(context, control, (ViewGroup)parent, childView, viewObj, basePath, contentList, viewPager, contentIndex, effective);
				}else if(control.equals("PuzzleGameViewController")){
					new PuzzleGameController(context, control, (ViewGroup)parent, childView, viewObj, basePath, contentList, viewPager, contentIndex, effective);
				}else if(control.equals("CoverAndScrollViewController")){
					new ImageScrollParser(context, control, (ViewGroup)parent, childView, viewObj, basePath, contentList, viewPager, contentIndex, effective);
				}else if(control.equals("SamePictureViewController")){
					new MemoryMatchPage(context, control, (ViewGroup)parent, childView, viewObj, basePath, contentList, viewPager, contentIndex, effective);
				}else if("SalmonImageProcessView".equals(control)){
					// isFirst defaults to YES and isLast to NO. The view is locked unless this is
					// the first page, and unlocked only on the last. Brush and image names resolve
					// against basePath, finishPrecent becomes the rate, and init runs last, after
					// all the setters.
					WipeImageView2 wipeImageView = (WipeImageView2) childView;
					
					
					JSONObject propertyListObj = viewObj.getJSONObject("propertyList");
					String isLastPage = "NO";
					String isFirstPage = "YES";
					
					if(!propertyListObj.isNull("isLast")){
						JSONObject isLastObj = propertyListObj.getJSONObject("isLast");
						isLastPage = isLastObj.getString("BOOL");
					}
					if(!propertyListObj.isNull("isFirst")){
						JSONObject isLastObj = propertyListObj.getJSONObject("isFirst");
						isFirstPage = isLastObj.getString("BOOL");
					}
					
					JSONObject finishPrecentObj = propertyListObj.getJSONObject("finishPrecent");
					JSONObject brushName = propertyListObj.getJSONObject("brushName");
					JSONObject imageName = propertyListObj.getJSONObject("imageName");
					
					double finishPrecent = finishPrecentObj.getDouble("float");
					String brushPath = brushName.getString("string");
					
					String imagePath = imageName.getString("string");
					
					wipeImageView.setParent((ViewGroup) parent);
					wipeImageView.setBrushPath(basePath + File.separator + brushPath);		
					wipeImageView.setWipePath(basePath + File.separator + imagePath);
					wipeImageView.setRate(finishPrecent);
					wipeImageView.setLock(!"YES".equals(isFirstPage));
					wipeImageView.setUnLock("YES".equals(isLastPage));
					wipeImageView.init();
				}else if(control.equals("PuzzleNewGameViewController")){
					new PuzzleGameController(context, control, (ViewGroup)parent, childView, viewObj, basePath, contentList, viewPager, contentIndex, effective);
				}else if(control.equals("NewFindDifferenceViewController")){
					new GameParser(context, control, (ViewGroup)parent, childView, viewObj, basePath, contentList, viewPager, contentIndex, effective);
				}else if(control.equals("RollerModel")){
					new RollerItemView(context, control, (ViewGroup)parent, childView, viewObj, basePath, contentList, viewPager, contentIndex, effective);
				}else if(control.equals("MatchingGameViewController")){
					// This controller also receives the parent's current left and top, which
					// reflect the parent's last layout pass, if there was one.
					new PieceEffectView(context, control, (ViewGroup)parent, childView, parent.getLeft(), parent.getTop(), viewObj, basePath, contentList, viewPager, contentIndex, effective);
				}else if(control.equals("ControlView")){
					// The remaining controls hand the whole element to helper builders and
					// binders, along with the same context, paths and page state.
					ViewActionUtils.bindActions(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, viewPager, absoluteLayout,effective);
				}else if(control.equals("SalmonSpoilView")){
					FormBuilder.buildForm(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, viewPager, parent, absoluteLayout, effective);
				}else if(control.equals("SalmonCombinationView")){
					SceneLayoutBuilder.buildScene(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, viewPager, parent, absoluteLayout, effective);
				}else if(control.equals("SalmonUninterruptedMoviePlayerButton")){
					VideoClickBinder.bindVideoClick(childView, viewObj, context, basePath, contentIndex, viewPager);
				}else if(control.equals("VerticalScrollView")){
					PageDataBuilder.buildPageData(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, viewPager, parent, absoluteLayout, effective);
				}else if(control.equals("VerticalJumpSalmonButton")){
					StoryClickBinder.bindStoryClick(childView, viewObj, contentList, contentIndex, viewPager);
				}else if(control.equals("LoopADView")){
					LoopADView2.init(childView,viewObj,context,basePath,viewPager);
				}else if(control.equals("OverturnAnimationView")){
					FlipperBuilder.buildFlipper(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, viewPager, parent, absoluteLayout, effective);
				}else if(control.equals("SalmonViewWithaSound")){
					AudioBinder.bindAudio(childView, viewObj, basePath, contentIndex, effective);
				}else if(control.equals("CoverMovieController")){
					MovieParser.addMovieView(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, viewPager, parent, absoluteLayout, effective);
				}else if(control.equals("UIViewWithXRayView")){
					ImageElementFactory.addImageElement(childView, viewObj, context, basePath);
				}else if(control.equals("SalmonFlipButton")){
					SceneClickBinder.bindClick(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, viewPager, parent, absoluteLayout);
				}else if(control.equals("SalmonAutoScrollView")){
					ViewFlipperBuilder.buildFlipper(childView, viewObj, context, basePath, contentList, contentIndex, sampleSize, viewPager, parent, absoluteLayout);
				}
			}
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}
	}

}
