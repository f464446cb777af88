/*
 * Shows a magazine's pages in a swipeable pager with a strip of chapter-grouped thumbnails, and
 * keeps those thumbnails' download progress current while the screen is in front. onCreate sizes
 * the views for the current orientation, registers a broadcast receiver and starts
 * ContentLoadTask, which loads the page contents in the background. Download progress arrives
 * through onContentUpdate, which is wired up only between onResume and onPause; updateContent
 * copies it into the matching entry and posts the thumbnail refresh to uiHandler.
 * runAnimationForPage and populateThumbnails are static and work on the shared ViewTypeMap list
 * and the AppManager caches, not on activity-local state alone. onDestroy stores the page the
 * reader was on and releases the receiver and image cache.
 */
package standard.com.mediapad.ui;

import android.content.res.Configuration;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewTypeMap;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.bean.PageItem;
import com.belvilio.effect.share.EffectConfig;
import com.belvilio.effect.share.LayoutScaler;
import com.belvilio.effect.view.ViewPagerExt;

import app.res.gen.AnimRes;
import app.res.gen.IdRes;
import app.res.gen.LayoutRes;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.adapter.BackgroundPagerAdapter;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.download.ContentListener;
import standard.com.mediapad.download.DownloadManager;
import standard.com.mediapad.download2.DensityUtil;
import standard.com.mediapad.download2.ImageLoader2;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.download2.MagazineUpdater;
import standard.com.mediapad.download2.SharePanel;
import standard.com.mediapad.view.CustomThumbListView;
import standard.com.mediapad.view.ThumbArrowView;
import standard.com.mediapad.view.ThumbHorizontalScrollView;

public class MagViewActivity_old extends BaseAct implements ContentListener {
	
	public ViewPagerExt viewPager;
	public BackgroundPagerAdapter dataSource;
	ImageLoader2 imageLoader;	
	DownloadManager downloadManager;	
	int pendingIndex;
	
	int pageIndex;
	int lastIndex;
	private View.OnClickListener clickListener;
	private ViewPager.OnPageChangeListener pageChangeListener;
	RelativeLayout backLayout;
	List contents;
	ImageView menuButton;
	ImageView shareButton;
	ImageView zoomInButton;
	ImageView zoomOutButton;	
	int scrollState;
	TextView titleView;
	TextView pageCounterView;
	DownloadProgressReceiver magReceiver;
	int orientation;
	RelativeLayout bottomBar;
	ImageView prevButton;
	ImageView nextButton;	
	private ProgressBar loadingBar;	
	RelativeLayout thumbToggleLayout;
	LinearLayout thumbContainer;
	ImageView fullscreenButton;
	RelativeLayout fullscreenLayout;
	PageRecord magEntity;	
	/**
	 * Set true in onStart and false in onStop, so other code can tell whether this screen is
	 * currently visible.
	 */
	public static boolean isActivityVisible = false;
	SharePanel sharePanel;
	ThumbHorizontalScrollView thumbScrollView;
	int viewCount;
	static void reset() {
	}

	Handler mainHandler;
	private float density;

	private boolean animationsEnabled;
	int savedPageIndex;

	/**
	 * Fields declared further down are still assigned here; declaration order in the class body
	 * does not matter for constructor assignments.
	 */
	public MagViewActivity_old() {
		this.scrollState = 0;
		this.clickListener = new OldActivityClickListener(this);
		this.pageChangeListener = new MagPageChangeListener(this);
		this.viewCount = 0;
		this.savedPageIndex = 0;
		this.lastSelectedIndex = -1;
		this.animationsEnabled = true;
		// Both handlers are created while the activity is constructed, which happens on the main
		// thread, so runnables posted to them run on the UI thread.
		this.mainHandler = new Handler();
		this.scrollWidth = -1;
		this.savedScrollRatio = -1.0f;
		this.isLoaded = false;
		this.uiHandler = new OldActivityHandler(this);
		// Two core threads and at most five in total, with idle extra threads ending after three
		// seconds. Tasks queue once both core threads are busy, and extra threads start only when
		// the ten-slot queue is full. With five threads running and ten tasks queued, the
		// sixteenth task goes to DelayedRetryRejectHandler.
		this.imageExecutor = new ThreadPoolExecutor(2,
				5,
				3L,
				TimeUnit.SECONDS,
				new ArrayBlockingQueue(10),
				new DelayedRetryRejectHandler(this));
	}

	Animation slideInAnimation;
	Animation slideOutAnimation;
	int scrollWidth;
	float savedScrollRatio;
	boolean isLoaded;
	int lastSelectedIndex;
	Handler uiHandler;
	ThreadPoolExecutor imageExecutor;

	/**
	 * Starts the animations of the items on the given page, stops those on the
	 * neighbouring pages and drops the items of pages further away.
	 */
	protected static void runAnimationForPage(int position) {
		// Items are matched on their stored position, and their pageCount code picks the kind: 1
		// is a view animation, 3 a custom animation and 4 a web view that loads its label as a
		// URL. Other codes are only kept or dropped. For example, with items on pages 0 to 5 and
		// position 2, items on page 2 start, those on 1 and 3 stop, and those on 0, 4 and 5 are
		// removed.
		Logger.logDebug("runAnimationModal " + position);
		// The flag is static and shared and is raised on every call; this method never clears it.
		EffectConfig.animationRunning = true;
		int size = ViewTypeMap.viewsWithClasses.size();
		for (int i = 0; i < size; i++) {
			PageItem localPageItem = (PageItem) ViewTypeMap.viewsWithClasses.get(i);
			if (localPageItem.position == position) {
				if (localPageItem.pageCount == 1) {
					localPageItem.view.startAnimation(localPageItem.animation);
				} else if (localPageItem.pageCount == 3) {
					localPageItem.customAnimation.startCustomAnimation();
				} else if (localPageItem.pageCount == 4) {
					localPageItem.webView.loadUrl(localPageItem.label);
				}
			} else if (Math.abs(localPageItem.position - position) > 1) {
				// Drop items more than one page away from the given one.
				ViewTypeMap.viewsWithClasses.remove(i);
				// Stepping the index and the bound back after removal keeps the loop on the
				// element that moved into slot i, so no item is skipped.
				i--;
				size--;
			} else {
				if (localPageItem.pageCount == 1)
					localPageItem.view.clearAnimation();
				else if (localPageItem.pageCount == 3)
					localPageItem.customAnimation.stopCustomAnimation();
			}
		}
	}

	// Builds the thumbnail strip; every content with a chapter opens a new group,
	// the following contents are added to that group.
	static void populateThumbnails(MagViewActivity_old activity) {
		// Both -2 values are WRAP_CONTENT, and each group gets a 10-unit margin on both sides,
		// scaled by the activity's scale factor.
		LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(-2, -2);
		groupParams.setMargins(DensityUtil.scale(10, activity.scale), 0,
				DensityUtil.scale(10, activity.scale), 0);
		CustomThumbListView group = null;
		int groupIndex = -1;
		int selectedGroup = -1;
		// A content with a non-null name starts a new group, so the first content must have a
		// name; unnamed ones are added to the group opened most recently.
		for (int i = 0; i < activity.contents.size(); i++) {
			Content content = (Content) activity.contents.get(i);
			View item = activity.getLayoutInflater().inflate(LayoutRes.thumbItem, null);
			item.setTag(IdRes.thumbItemIndex, Integer.valueOf(i));
			((TextView) item.findViewById(IdRes.thumbTitle))
					.setText(new StringBuilder(String.valueOf(content.getTitle())).append("(").append(i + 1).append(")")
					.toString());
			ProgressBar progressBar = (ProgressBar) item.findViewById(IdRes.thumbProgress);
			TextView percentView = (TextView) item.findViewById(IdRes.thumbPercent);
			// A rating of 45.0 shows "45.0%" and sets the bar to 45. Both views become visible
			// only when sortOrder is 2, the value onContentUpdate sets while a download is under
			// way.
			percentView.setText(new StringBuilder(String.valueOf(content.rating)).append("%").toString());
			progressBar.setProgress((int) content.rating);
			if (content.sortOrder == 2) {
				percentView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			}
			ImageView thumbImage = (ImageView) item.findViewById(IdRes.thumbImage);
			String thumbPath = null;
			// Landscape thumbnails come from the local path and portrait ones from the alias. In
			// any other orientation the path stays null and no image is requested.
			if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				thumbPath = content.getLocalPath();
			} else if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
				thumbPath = content.getAlias();
			}
			if (content != null && thumbPath != null && !"".equals(thumbPath)) {
				// If the loader returns a bitmap straight away, the progress views are hidden
				// here. Otherwise CoverImageCallback is handed the progress views for when the
				// image arrives later.
				Bitmap bitmap = activity.imageLoader.loadBitmap(thumbPath, thumbImage,
						new CoverImageCallback(activity, progressBar, percentView));
				if (bitmap != null) {
					progressBar.setVisibility(View.GONE);
					percentView.setVisibility(View.GONE);
					thumbImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			if (content.getName() != null) {
				group = new CustomThumbListView(activity, activity.orientation);
				groupIndex++;
				group.setTag(IdRes.thumbGroupIndex, Integer.valueOf(groupIndex));
				group.setSelectionListener(new MagThumbListener(activity));
				group.setClickable(true);
				group.setThumbsHidden(true);
				group.setBackgroundResource(android.R.color.transparent);
				group.addView(item);
				activity.thumbContainer.addView(group, groupParams);
				// pageCache maps each content index to its group index, pendingCache maps it to
				// its item view, and bookCache maps each group index to the chapter name.
				AppManager.pageCache.put(i, groupIndex);
				AppManager.pendingCache.put(i, item);
				AppManager.bookCache.put(groupIndex, content.getName());
			} else {
				group.addView(item);
				// An unnamed item keeps the visibility of the view stored under its index by an
				// earlier build. One visible item un-hides the thumbs of its whole group.
				if (AppManager.pendingCache.get(i) != null
						&& ((View) AppManager.pendingCache.get(Integer.valueOf(i))).getVisibility() == View.VISIBLE) {
					item.setVisibility(View.VISIBLE);
					group.setThumbsHidden(false);
				} else {
					item.setVisibility(View.GONE);
				}
				AppManager.pageCache.put(i, groupIndex);
				AppManager.pendingCache.put(i, item);
			}
			ThumbArrowView arrowView = (ThumbArrowView) item.findViewById(IdRes.thumbArrow);
			// Only the thumbnail at the shared AppManager.pageIndex gets the arrow and marks its
			// group as selected.
			if (AppManager.pageIndex == i) {
				selectedGroup = groupIndex;
				group.setSelected(true);
				arrowView.setVisibility(View.VISIBLE);
			} else {
				arrowView.setVisibility(View.INVISIBLE);
			}
			RelativeLayout.LayoutParams thumbImagelp = (RelativeLayout.LayoutParams) item.findViewById(IdRes.thumbImage)
					.getLayoutParams();
			RelativeLayout.LayoutParams thumbProgresslp = (RelativeLayout.LayoutParams) item.findViewById(IdRes.thumbProgress)
					.getLayoutParams();
			TextView thumbTitleView = (TextView) item.findViewById(IdRes.thumbTitle);
			RelativeLayout.LayoutParams thumbTitlelp = (RelativeLayout.LayoutParams) thumbTitleView.getLayoutParams();
			// Landscape and portrait use different thumbnail sizes, and the title is shown only in
			// landscape. In portrait the title stays INVISIBLE, so it still takes up its space.
			if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				thumbImagelp.width = LayoutDimens.thumbImageWidthLand;
				thumbImagelp.height = LayoutDimens.thumbImageHeightLand;
				thumbProgresslp.width = LayoutDimens.thumbProgressWidthLand;
				thumbProgresslp.height = LayoutDimens.thumbProgressHeightLand;
				thumbTitlelp.width = LayoutDimens.thumbTitleWidthLand;
				thumbTitleView.setVisibility(View.VISIBLE);
				thumbTitleView.setPadding(0, 0, 0, LayoutDimens.thumbTitlePaddingBottomLand);
			} else if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
				thumbImagelp.width = LayoutDimens.thumbImageWidthPort;
				thumbImagelp.height = LayoutDimens.thumbImageHeightPort;
				thumbProgresslp.width = LayoutDimens.thumbProgressWidthPort;
				thumbProgresslp.height = LayoutDimens.thumbProgressHeightPort;
				thumbTitlelp.width = LayoutDimens.thumbTitleWidthPort;
				thumbTitleView.setVisibility(View.INVISIBLE);
				thumbTitleView.setPadding(0, 0, 0, 0);
			}
			item.findViewById(IdRes.thumbContent)
					.setPadding(LayoutDimens.thumbContentPaddingLeft, 0, LayoutDimens.thumbContentPaddingRight, 0);
			RelativeLayout.LayoutParams thumbArrowlp = (RelativeLayout.LayoutParams) item.findViewById(IdRes.thumbArrow)
					.getLayoutParams();
			thumbArrowlp.width = LayoutDimens.thumbArrowWidth;
			thumbArrowlp.height = LayoutDimens.thumbArrowHeight;
			RelativeLayout.LayoutParams thumbFramelp = (RelativeLayout.LayoutParams) item.findViewById(IdRes.thumbFrame)
					.getLayoutParams();
			thumbFramelp.leftMargin = LayoutDimens.thumbFrameMarginLeft;
			thumbFramelp.bottomMargin = LayoutDimens.thumbFrameMarginBottom;
			thumbFramelp.topMargin = LayoutDimens.thumbFrameMarginTop;
			thumbFramelp.rightMargin = LayoutDimens.thumbFrameMarginRight;
			((TextView) item.findViewById(IdRes.thumbPercent)).setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.thumbPercentTextSize);
			thumbTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.thumbTitleTextSize);
		}
		// selectedGroup counts groups made in this call, so it matches getChildAt only when
		// thumbContainer had no children before the call.
		if (selectedGroup >= 0) {
			((CustomThumbListView) activity.thumbContainer.getChildAt(selectedGroup)).setHighlighted(true);
		}
	}

	@Override
	public final void onContentUpdate(Content ui_content) {
		// Updates are ignored until the thumbnail strip has been built.
		if (this.thumbContainer.getChildCount() > 0) {		
			ui_content.sortOrder = 2;
			// A download at 100 or more is clamped, so a rating of 102.5 becomes 100, and
			// sortOrder 1 marks it finished. Below 100 the content keeps sortOrder 2.
			if (ui_content.rating >= 100F) { 
				ui_content.rating = 100F;
				ui_content.sortOrder = 1;
			}
			updateContent(ui_content, -1);
		}
	}

	/**
	 * Finds the first loaded content whose author equals the update's author and copies the
	 * progress, paths and text fields into it. The thumbnail refresh is posted to uiHandler, and
	 * the method returns after that first match. If contents is null or nothing matches, nothing
	 * changes.
	 */
	public final void updateContent(Content _res, int progress) {
		if (this.contents != null) {
			int j = this.contents.size();
			for (int i = 0; i < j; i++) {
				Content content = (Content) this.contents.get(i);
				// Entries are matched only on the author field, so a null author on either side
				// never matches.
				if ((content == null) || (_res == null)
						|| (_res.getAuthor() == null)
						|| (content.getAuthor() == null)
						|| (content.getAuthor().equals(_res.getAuthor()) == false))
					continue;
				
				content.rating = _res.rating;
				content.sortOrder = _res.sortOrder;
				content.setLocalPath(_res.getLocalPath());
				content.setBody(_res.getBody());
				content.setAlias(_res.getAlias());
				content.setExtra(_res.getExtra());
				this.contents.set(i, content);				
				this.uiHandler.post(new OldAlbumProgressUpdater(this, i, content, progress));
				return;
			}

		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Create a new ImageLoader for this activity
		this.imageLoader = new ImageLoader2();
		// The orientation is read once per creation, and every orientation-dependent branch below
		// and in populateThumbnails uses this stored value.
		this.orientation = getResources().getConfiguration().orientation;
		// LayoutDimens must be set up from the scale before any of the size assignments below read
		// its values.
		LayoutDimens.init(this.scale);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.magViewOld);
		// Items registered by an earlier viewer would otherwise stay in the shared static list
		// that runAnimationForPage walks.
		ViewTypeMap.viewsWithClasses.clear();
		this.thumbScrollView = ((ThumbHorizontalScrollView) findViewById(IdRes.thumbScrollView));
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		this.density = getResources().getDisplayMetrics().density;
		this.downloadManager = AppManager.getStorage();

		// Type 1 is Animation.RELATIVE_TO_SELF, so this slides from one full own height below into
		// place over 300 ms. slideOutAnimation below runs the same path in reverse.
		this.slideInAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
		
		this.slideInAnimation.setDuration(300L);
		
		this.slideOutAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
		this.slideOutAnimation.setDuration(300L);
		// The zoom, fullscreen, share, thumbnail toggle and back controls are looked up only in
		// landscape; in portrait these fields stay null.
		if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.zoomOutButton = (ImageView) findViewById(IdRes.zoomOutButton);
			this.zoomOutButton.setOnClickListener(this.clickListener);
			this.fullscreenButton = ((ImageView) findViewById(IdRes.fullscreenButton));
			this.fullscreenButton.setOnClickListener(this.clickListener);
			this.thumbToggleLayout = ((RelativeLayout) findViewById(IdRes.thumbToggleLayout));
			this.thumbToggleLayout.setOnClickListener(this.clickListener);
			this.fullscreenLayout = ((RelativeLayout) findViewById(IdRes.fullscreenLayout));
			this.fullscreenLayout.setOnClickListener(this.clickListener);
			this.shareButton = ((ImageView) findViewById(IdRes.shareButton));
			this.shareButton.setOnClickListener(this.clickListener);
			this.zoomInButton = ((ImageView) findViewById(IdRes.zoomInButton));
			this.zoomInButton.setOnClickListener(this.clickListener);
			this.backLayout = ((RelativeLayout) findViewById(IdRes.backLayout));
			this.backLayout.setOnClickListener(new MagNavHideListener(this));
		}

		// The PageRecord passed by the caller under "entity" is later handed to
		// MagazineUpdater.saveReadPage in onDestroy.
		this.magEntity = ((PageRecord) getIntent().getSerializableExtra("entity"));		
		this.magReceiver = new DownloadProgressReceiver(this, (byte) 0);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("chenghua.com.mediapad.MAG_VIEW_RECEIVER");
		// The receiver stays registered for the whole life of the activity and is released only in
		// onDestroy.
		registerReceiver(this.magReceiver, localIntentFilter);
		this.viewPager = ((ViewPagerExt) findViewById(IdRes.viewPager));
		this.thumbContainer = ((LinearLayout) findViewById(IdRes.thumbContainer));
		this.loadingBar = ((ProgressBar) findViewById(IdRes.loadingBar));
		this.bottomBar = ((RelativeLayout) findViewById(IdRes.bottomBar));
		this.prevButton = ((ImageView) findViewById(IdRes.prevButton));
		this.nextButton = ((ImageView) findViewById(IdRes.nextButton));
		this.menuButton = ((ImageView) findViewById(IdRes.menuButton));
		this.titleView = ((TextView) findViewById(IdRes.titleView));
		this.pageCounterView = ((TextView) findViewById(IdRes.pageCounterView));
		this.prevButton.setOnClickListener(this.clickListener);		
		this.nextButton.setOnClickListener(this.clickListener);		
		this.menuButton.setOnClickListener(this.clickListener);		
		this.viewPager.setOnPageChangeListener(this.pageChangeListener);
		// Contents are loaded off the UI thread, so contents may still be null when updateContent
		// runs.
		new ContentLoadTask(this).execute(new Void[0]);
		this.sharePanel = new SharePanel(this, this.scale, this.viewPager);

		RelativeLayout gray_head_r = (RelativeLayout) findViewById(IdRes.grayHead);
		RelativeLayout.LayoutParams gray_head_rlp = (RelativeLayout.LayoutParams) gray_head_r.getLayoutParams();
		RelativeLayout.LayoutParams prevButtonlp = (RelativeLayout.LayoutParams) this.prevButton.getLayoutParams();
		RelativeLayout.LayoutParams nextButtonlp = (RelativeLayout.LayoutParams) this.nextButton.getLayoutParams();
		RelativeLayout.LayoutParams thumcScrollViewlp = (RelativeLayout.LayoutParams) this.thumbScrollView.getLayoutParams();
		if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape derives the horizontal scale from the root height against a 768 base, so a
			// root height of 1536 gives 2.0. Portrait below derives the vertical scale from the
			// root width in the same way.
			LayoutScaler.scaleX = LayoutDimens.rootHeightLand / 768F;

			RelativeLayout.LayoutParams zoomInButtonlp = (RelativeLayout.LayoutParams) this.zoomInButton.getLayoutParams();
			zoomInButtonlp.width = LayoutDimens.zoomInWidthLand;
			zoomInButtonlp.height = LayoutDimens.zoomInHeightLand;
			RelativeLayout.LayoutParams shareButtonlp = (RelativeLayout.LayoutParams) this.shareButton.getLayoutParams();			
			shareButtonlp.width = LayoutDimens.shareWidthLand;
			shareButtonlp.height = LayoutDimens.shareHeightLand;
			RelativeLayout.LayoutParams thumbToggleLayoutlp = (RelativeLayout.LayoutParams) this.thumbToggleLayout.getLayoutParams();
			thumbToggleLayoutlp.width = LayoutDimens.thumbToggleWidthLand;
			thumbToggleLayoutlp.height = LayoutDimens.thumbToggleHeightLand;
			RelativeLayout.LayoutParams thumbToggleLayout2lp = (RelativeLayout.LayoutParams) findViewById(IdRes.thumbToggleSlot).getLayoutParams();
			thumbToggleLayout2lp.width = LayoutDimens.slotWidthLand;
			thumbToggleLayout2lp.height = LayoutDimens.slotHeightLand;
			thumbToggleLayout2lp.bottomMargin = LayoutDimens.slotMarginBottomLand;
			thumbToggleLayout2lp.leftMargin = LayoutDimens.slotMarginLeftLand;
			
			RelativeLayout.LayoutParams fullscreenLayoutlp = (RelativeLayout.LayoutParams) this.fullscreenLayout.getLayoutParams();
			fullscreenLayoutlp.width = LayoutDimens.fullscreenLayoutWidthLand;
			fullscreenLayoutlp.height = LayoutDimens.fullscreenLayoutHeightLand;
			RelativeLayout.LayoutParams fullscreenLayout2 = (RelativeLayout.LayoutParams) findViewById(IdRes.fullscreenSlot).getLayoutParams();
			fullscreenLayout2.width = LayoutDimens.slot2WidthLand;
			fullscreenLayout2.height = LayoutDimens.slot2HeightLand;
			fullscreenLayout2.bottomMargin = LayoutDimens.slot2MarginBottomLand;
			fullscreenLayout2.leftMargin = LayoutDimens.slot2MarginBottomLand;
			fullscreenLayout2.rightMargin = LayoutDimens.slot2MarginRightLand;

			RelativeLayout.LayoutParams panlp = (RelativeLayout.LayoutParams) findViewById(IdRes.magPanel).getLayoutParams();
			panlp.width = LayoutDimens.rootWidthLand;		
			panlp.height = LayoutDimens.rootHeightLand;					
			
			RelativeLayout.LayoutParams zoomoutButtonlp = (RelativeLayout.LayoutParams) this.zoomOutButton.getLayoutParams();
			zoomoutButtonlp.width = LayoutDimens.zoomOutWidthLand;
			zoomoutButtonlp.height = LayoutDimens.zoomOutHeightLand;
			zoomoutButtonlp.leftMargin = LayoutDimens.zoomOutMarginLeftLand;
			prevButtonlp.leftMargin = LayoutDimens.prevMarginLeftLand;
			nextButtonlp.rightMargin = LayoutDimens.nextMarginRightLand;
			RelativeLayout.LayoutParams fullscreenButtonlp = (RelativeLayout.LayoutParams) this.fullscreenButton.getLayoutParams();
			fullscreenButtonlp.width = LayoutDimens.fullscreenButtonWidthLand;
			fullscreenButtonlp.height = LayoutDimens.fullscreenButtonHeightLand;
			fullscreenButtonlp.rightMargin = LayoutDimens.fullscreenButtonMarginRightLand;
		} else if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LayoutScaler.scaleY = LayoutDimens.rootWidthPort / 768F;
			gray_head_rlp.width = LayoutDimens.headerWidthPort;
			gray_head_rlp.height = LayoutDimens.headerHeightPort;									
			
			RelativeLayout.LayoutParams gray_head_rlp2 = (RelativeLayout.LayoutParams) findViewById(IdRes.magPanel).getLayoutParams();
			gray_head_rlp2.width = LayoutDimens.rootWidthPort;		
			gray_head_rlp2.height = LayoutDimens.rootHeightPort;					
			RelativeLayout.LayoutParams bottomBarlp = (RelativeLayout.LayoutParams) this.bottomBar.getLayoutParams();
			bottomBarlp.width = LayoutDimens.rootWidthPort;
			prevButtonlp.leftMargin = LayoutDimens.prevMarginLeftPort;
			nextButtonlp.rightMargin = LayoutDimens.nextMarginRightPort;
		}
		// Sizes applied in both orientations: header panel height, title and page counter text,
		// and the prev, menu and next buttons.
		RelativeLayout.LayoutParams thumupPanlp = (RelativeLayout.LayoutParams) findViewById(IdRes.thumbPanel).getLayoutParams();
		thumupPanlp.height = LayoutDimens.titleBarHeight;
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.titleTextSize);
		this.pageCounterView.setPadding(LayoutDimens.pageCounterPaddingLeft, 0, 0, 0);
		this.pageCounterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.pageCounterTextSize);		
		
		prevButtonlp.width = LayoutDimens.prevWidth;
		prevButtonlp.height = LayoutDimens.prevHeight;
		RelativeLayout.LayoutParams menuButtonlp = (RelativeLayout.LayoutParams) this.menuButton.getLayoutParams();
		menuButtonlp.width = LayoutDimens.menuWidth;
		menuButtonlp.height = LayoutDimens.menuHeight;
		menuButtonlp.leftMargin = LayoutDimens.menuMarginLeft;
		nextButtonlp.width = LayoutDimens.nextWidth;
		nextButtonlp.height = LayoutDimens.nextHeight;
		thumcScrollViewlp.topMargin = LayoutDimens.thumbScrollMarginTop;
	}

	@Override
	protected void onDestroy() {
		// The current pager item is saved as the read page before teardown, and this is skipped if
		// the pager was never found.
		if (this.viewPager != null)
			MagazineUpdater.saveReadPage(this.magEntity, this.viewPager.getCurrentItem()); // Save which page was read
		unregisterReceiver(this.magReceiver);
		PageViewBuilder.imageLoader.clearCache();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status = false;
		// Only the first back event is handled, so the key's auto-repeat events go to the default
		// handling. Returning true consumes the press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);			
			// The cleanup runnable runs one second after finish, once the closing transition has
			// had time to start.
			mainHandler.postDelayed(new MemoryCleanupRunnable(this), 1000L);
			status = true;
		} else
			status = super.onKeyDown(keyCode, event);
		return status;
	}

	@Override
	protected void onPause() {
		// Progress callbacks therefore reach onContentUpdate only while the activity is in the
		// foreground, between onResume and onPause.
		this.downloadManager.removeListener(this);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle paramBundle) {
		super.onRestoreInstanceState(paramBundle);
	}

	@Override
	protected void onResume() {
		this.downloadManager.addListener(this);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		// commit writes the page index to preferences synchronously, under a key separate from the
		// one onDestroy uses to save the read page.
		AppManager.prefsEditor.putInt("mag_old_page_index", this.savedPageIndex);	
		AppManager.prefsEditor.commit();
		// The thumbnail scroll position is saved as a fraction of scrollWidth, so a scroll of 300
		// across a width of 1200 stores 0.25.
		float f = (float) this.thumbScrollView.getScrollX() / this.scrollWidth;
		AppManager.scrollOffset = f;
		super.onSaveInstanceState(paramBundle);
	}

	@Override
	protected void onStart() {
		MagViewActivity_old.isActivityVisible = true;
		// Analytics tracking starts and stops together with the visibility flag, matching onStop.
		EasyTracker.getInstance().activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		MagViewActivity_old.isActivityVisible = false;
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

}
