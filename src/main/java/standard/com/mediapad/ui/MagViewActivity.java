/*
 * Shows a magazine as swipeable pages in a SalmonViewPager, with a thumbnail strip grouped by
 * section. onCreate finds the views, sizes them from LayoutDimens for the current orientation,
 * registers a broadcast receiver and starts LoadContentTask. populateThumbnails then builds the
 * strip and records each item's group, view and section name in the static AppManager caches.
 * Download progress reaches onContentUpdate while the activity is resumed, because the activity is
 * a DownloadManager listener only between onResume and onPause; updateContent copies the progress
 * into the matching item and posts an AlbumProgressUpdater to the main-thread handler.
 */
package standard.com.mediapad.ui;

import android.view.Window;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.belvilio.effect.bean.Content;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.image.SizeScaler;
import com.belvilio.effectX.salmon.views.SalmonViewPager;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import resources.app.generated.AnimRes;
import resources.app.generated.IdRes;
import resources.app.generated.LayoutRes;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.adapter.ContentPagerAdapter;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.download.ContentListener;
import standard.com.mediapad.download.DownloadManager;
import standard.com.mediapad.download2.DensityUtil;
import standard.com.mediapad.download2.ImageLoader2;
import standard.com.mediapad.download2.MagazineUpdater;
import standard.com.mediapad.download2.SharePanel;
import standard.com.mediapad.view.CustomThumbListView;
import standard.com.mediapad.view.ThumbArrowView;
import standard.com.mediapad.view.ThumbHorizontalScrollView;

public class MagViewActivity extends BaseAct
  implements View.OnClickListener, ContentListener
{
	/**
	 * Pages of the magazine; onDestroy saves its current item as the read page before the adapter
	 * is released.
	 */
	public SalmonViewPager pager;
	ImageLoader2 imageLoader;
	public ContentPagerAdapter pagerAdapter;
	int targetPage;
	/**
	 * Created while the activity is constructed on the main thread, so every task posted here
	 * (page switches, progress updates, cleanup) runs on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * One Content per page; a position in this list is the index stored in each thumbnail's tag
	 * and used as the key of the AppManager page caches.
	 */
	List contents;
	/**
	 * Keeps 2 core threads and adds up to 3 more, each kept 3 seconds when idle, only once the
	 * 10-slot queue is full; work beyond 5 running plus 10 queued goes to RetryRejectionHandler.
	 */
	ThreadPoolExecutor thumbExecutor = new ThreadPoolExecutor(2, 5, 3L, TimeUnit.SECONDS, new ArrayBlockingQueue(10), new RetryRejectionHandler(this));
	/**
	 * Upper bound for the next button: it moves only while AppManager.pageIndex is below pageCount
	 * - 1.
	 */
	int pageCount;
	LinearLayout thumbContainer;
	ThumbHorizontalScrollView thumbScrollView;
	private ImageView backButton;
	private ImageView backToLastButton;
	private ImageView listButton;
	RelativeLayout thumbPanel;
	private Animation showAnimation;
	Animation hideAnimation;
	ImageView nextButton;
	ImageView prevButton;
	ImageView closeButton;
	ImageView closeIconButton;
	RelativeLayout openPanelButton;
	RelativeLayout openPanelAltButton;
	RelativeLayout overlayView;
	TextView titleView;
	TextView pageNumberView;
	/**
	 * Download manager from AppManager.getStorage; this activity registers as its ContentListener
	 * in onResume and unregisters in onPause.
	 */
	DownloadManager resumeHelper;
	PageRecord magEntity;
	int orientation;
	SharePanel popupWindow;
	DownloadReceiver receiver;
	int spareIndex;
	int defaultSize= -2;

	// Fills the thumbnail strip: items with a section start a new group, the rest are added to the current one.
	static void populateThumbnails(MagViewActivity activity)
	{
		// -2 is WRAP_CONTENT for both sides; each group gets a 10-unit margin left and right,
		// scaled by the screen scale.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.setMargins(DensityUtil.scale(10, activity.scale), 0,
				DensityUtil.scale(10, activity.scale), 0);
		// groupIndex starts at -1 so the first named item opens group 0; currentGroup remembers
		// the group that holds AppManager.pageIndex.
		CustomThumbListView group = null;
		int groupIndex = -1;
		CustomThumbListView currentGroup = null;
		for (int index = 0; index < activity.contents.size(); index++) {
			Content content = (Content)activity.contents.get(index);
			View item = activity.getLayoutInflater().inflate(LayoutRes.thumb_item, null);
			// The list index on the tag lets a tapped thumbnail be mapped back to its page.
			item.setTag(IdRes.tag_thumb_index, Integer.valueOf(index));
			((TextView)item.findViewById(IdRes.thumb_title))
					.setText(String.valueOf(content.getTitle()) + "(" + (index + 1) + ")");
			ProgressBar progressBar = (ProgressBar)item.findViewById(IdRes.thumb_progress);
			TextView percentView = (TextView)item.findViewById(IdRes.thumb_percent);
			// The text shows the full float rating while the bar gets it truncated, so 42.7 reads
			// "42.7%" with the bar at 42.
			percentView.setText(content.rating + "%");
			progressBar.setProgress((int)content.rating);
			// sortOrder 2 is the value onContentUpdate sets while a download is below 100%, so
			// only those items show their progress widgets here.
			if (content.sortOrder == 2) {
				percentView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			}
			ImageView imageView = (ImageView)item.findViewById(IdRes.thumb_image);
			// Landscape loads the thumbnail from the local path and portrait from the alias; any
			// other orientation leaves the URL null, so no image is requested.
			String imageUrl = null;
			if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				imageUrl = content.getLocalPath();
			} else if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
				imageUrl = content.getAlias();
			}
			if ((content != null) && (imageUrl != null) && !"".equals(imageUrl)) {
				Bitmap bitmap = activity.imageLoader.loadBitmap(imageUrl, imageView, new ThumbnailLoadCallback(activity, progressBar, percentView));
				// A bitmap returned at once is shown directly and the progress widgets are hidden;
				// otherwise the item waits on the ThumbnailLoadCallback that was given those
				// widgets.
				if (bitmap != null) {
					progressBar.setVisibility(View.GONE);
					percentView.setVisibility(View.GONE);
					imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			// A named item starts a new section group whose thumbs begin hidden; bookCache maps
			// the group index to the section name, pageCache maps the item index to its group, and
			// pendingCache keeps the item view.
			if (content.getName() != null) {
				group = new CustomThumbListView(activity, activity.orientation);
				groupIndex++;
				group.setTag(IdRes.tag_group_index, Integer.valueOf(groupIndex));
				group.setSelectionListener(new ReaderEventHandler(activity));
				group.setClickable(true);
				group.setThumbsHidden(true);
				group.setBackgroundResource(android.R.color.transparent);
				group.addView(item);
				activity.thumbContainer.addView(group, params);
				AppManager.pageCache.put(index, groupIndex);
				AppManager.pendingCache.put(index, item);
				AppManager.bookCache.put(groupIndex, content.getName());
			} else {
				// An unnamed item joins the most recent group. The visibility check reads the view
				// cached for this index by an earlier fill before it is replaced below, so an item
				// that was visible stays visible and unhides its group's thumbs.
				group.addView(item);
				if ((AppManager.pendingCache.get(index) != null)
						&& (((View)AppManager.pendingCache.get(Integer.valueOf(index))).getVisibility() == View.VISIBLE)) {
					item.setVisibility(View.VISIBLE);
					group.setThumbsHidden(false);
				} else {
					item.setVisibility(View.GONE);
				}
				AppManager.pageCache.put(index, groupIndex);
				AppManager.pendingCache.put(index, item);
			}
			ThumbArrowView arrowView = (ThumbArrowView)item.findViewById(IdRes.thumb_arrow);
			// Only the item whose index equals AppManager.pageIndex shows its arrow and selects
			// its group; INVISIBLE keeps the arrow's space so all items stay the same size.
			if (AppManager.pageIndex == index) {
				group.setSelected(true);
				currentGroup = group;
				arrowView.setVisibility(View.VISIBLE);
			} else {
				arrowView.setVisibility(View.INVISIBLE);
			}
			RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams)item.findViewById(IdRes.thumb_image)
					.getLayoutParams();
			RelativeLayout.LayoutParams progressLayout = (RelativeLayout.LayoutParams)item.findViewById(IdRes.thumb_progress)
					.getLayoutParams();
			TextView titleText = (TextView)item.findViewById(IdRes.thumb_title);
			RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams)titleText.getLayoutParams();
			// Sizes come from LayoutDimens per orientation; in portrait the title is INVISIBLE, so
			// it keeps its width but is not drawn.
			if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				imageLayout.width = LayoutDimens.thumbImageWidthLand;
				imageLayout.height = LayoutDimens.thumbImageHeightLand;
				progressLayout.width = LayoutDimens.thumbProgressWidthLand;
				progressLayout.height = LayoutDimens.thumbProgressHeightLand;
				titleLayout.width = LayoutDimens.thumbTitleWidthLand;
				titleText.setVisibility(View.VISIBLE);
				titleText.setPadding(0, 0, 0, LayoutDimens.thumbTitleBottomPadding);
			} else if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
				imageLayout.width = LayoutDimens.thumbImageWidthPort;
				imageLayout.height = LayoutDimens.thumbImageHeightPort;
				progressLayout.width = LayoutDimens.thumbProgressWidthPort;
				progressLayout.height = LayoutDimens.thumbProgressHeightPort;
				titleLayout.width = LayoutDimens.thumbTitleWidthPort;
				titleText.setVisibility(View.INVISIBLE);
				titleText.setPadding(0, 0, 0, 0);
			}
			item.findViewById(IdRes.thumb_frame)
					.setPadding(LayoutDimens.thumbFramePaddingLeft, 0, LayoutDimens.thumbFramePaddingRight, 0);
			RelativeLayout.LayoutParams arrowLayout = (RelativeLayout.LayoutParams)item.findViewById(IdRes.thumb_arrow)
					.getLayoutParams();
			arrowLayout.width = LayoutDimens.thumbArrowWidth;
			arrowLayout.height = LayoutDimens.thumbArrowHeight;
			RelativeLayout.LayoutParams borderLayout = (RelativeLayout.LayoutParams)item.findViewById(IdRes.thumb_border)
					.getLayoutParams();
			borderLayout.leftMargin = LayoutDimens.thumbBorderLeftMargin;
			borderLayout.bottomMargin = LayoutDimens.thumbBorderBottomMargin;
			borderLayout.topMargin = LayoutDimens.thumbBorderTopMargin;
			borderLayout.rightMargin = LayoutDimens.thumbBorderRightMargin;
			((TextView)item.findViewById(IdRes.thumb_percent)).setTextSize(0, LayoutDimens.thumbPercentTextSize);
			titleText.setTextSize(0, LayoutDimens.thumbTitleTextSize);
		}
		// The highlight is applied after the loop because the group that holds the current page is
		// only known once its item has been reached.
		if (currentGroup != null)
			currentGroup.setHighlighted(true);
	}

	/**
	 * Dispatches by comparing the view with each stored button; the landscape-only buttons are
	 * null in portrait, so those comparisons simply fail there.
	 */
	public void onClick(View v)
	{
		if (v == this.backButton)
			finish();
		else if (v == this.backToLastButton) {
			// savedPage stays -1 until a page is recorded, so the button does nothing before then;
			// the jump is made without a smooth scroll, then the page is loaded.
			if (this.savedPage != -1) {
				this.pager.setCurrentItem(this.savedPage, false);
				if ((this.pager != null) && (this.pagerAdapter != null))
				{
					this.currentPage = this.pager.getCurrentItem();
					this.pagerAdapter.loadPage(pager.getCurrentItem());
				}
			}
		} else if (v == this.listButton) {
			int[] coords = new int[2];
			listButton.getLocationInWindow(coords);
			// Estimated popup height in unscaled units: 43 per item plus 82, e.g. 3 items give
			// 211. It is scaled and placed above the button by that amount plus the button's
			// height, with its x at the button's right edge.
			int itemCount = popupWindow.getItems().size() * 43 + 82;
			popupWindow.resizeDialog(coords[0] + listButton.getWidth(), coords[1] - listButton.getHeight() - 
					DensityUtil.scale(itemCount, scale));
		} else
			if (v == this.closeButton||v == this.closeIconButton) {
				// Closing the panel reverses opening: the overlay is hidden and the pager accepts
				// touch events again.
				this.thumbPanel.startAnimation(this.hideAnimation);
				this.thumbPanel.setVisibility(View.GONE);
				this.overlayView.setVisibility(View.GONE);
				this.pager.setDisallowOnTouchEvent(false);
				this.pager.setViewPagerLock(false);
			} else if (v == openPanelButton||v == openPanelAltButton) {
				// While the panel is open the pager is told to disallow its own touch events, and
				// the overlay is shown so a tap outside the panel reaches
				// ControlsHideClickListener.
				this.thumbPanel.startAnimation(this.showAnimation);
				this.thumbPanel.setVisibility(View.VISIBLE);
				this.overlayView.setVisibility(View.VISIBLE);
				this.pager.setDisallowOnTouchEvent(true);
				this.pager.setViewPagerLock(false);
			} else if (v == nextButton) {
				// With pageCount 10 and pageIndex 9 nothing happens; otherwise targetPage advances
				// and the switch runs 500 ms later through the handler.
				if (AppManager.pageIndex < this.pageCount - 1) {
					this.targetPage += 1;
					this.handler.postDelayed(new PageSwitchTask(this, this.targetPage), 500L);
				}
			} else if ((v == prevButton) && 
					(AppManager.pageIndex > 0)) {
				this.targetPage -= 1;
				this.handler.postDelayed(new PageSwitchTask( this, this.targetPage), 500L);
			}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, and LayoutDimens must be
		// initialised with the scale before any of its sizes are read below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutDimens.initDimens(scale);
		setContentView(LayoutRes.mag_view);
		this.orientation = getResources().getConfiguration().orientation;
		// The close, panel, next, previous and overlay views are looked up only in landscape; in
		// portrait these fields stay null and the landscape sizing block below is skipped.
		if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.closeButton = (ImageView)findViewById(IdRes.close_button);
			this.closeButton.setOnClickListener(this);

			this.closeIconButton = (ImageView)findViewById(IdRes.close_icon);
			this.closeIconButton.setOnClickListener(this);

			this.openPanelButton = ((RelativeLayout)findViewById(IdRes.open_panel));
			this.openPanelButton.setClickable(true);
			this.openPanelButton.setOnClickListener(this);

			openPanelAltButton = (RelativeLayout)findViewById(IdRes.open_panel_alt);
			openPanelAltButton.setOnClickListener(this);
			openPanelAltButton.setClickable(true);

			nextButton = ((ImageView)findViewById(IdRes.next_button));
			nextButton.setOnClickListener(this);

			prevButton = ((ImageView)findViewById(IdRes.prev_button));
			prevButton.setOnClickListener(this);

			overlayView = ((RelativeLayout)findViewById(IdRes.overlay));
			overlayView.setOnClickListener( new ControlsHideClickListener(this));
		}
		thumbScrollView = ((ThumbHorizontalScrollView)findViewById(IdRes.thumb_scroll));
		pager = ((SalmonViewPager)findViewById(IdRes.pager));
		thumbContainer = ((LinearLayout)findViewById(IdRes.thumb_container));
		thumbPanel = ((RelativeLayout)findViewById(IdRes.thumb_panel));
		backButton = ((ImageView)findViewById(IdRes.back_button));

		backToLastButton = ((ImageView)findViewById(IdRes.back_to_last_button));
		listButton = ((ImageView)findViewById(IdRes.list_button));
		titleView = ((TextView)findViewById(IdRes.title_text));
		pageNumberView = ((TextView)findViewById(IdRes.page_number_text));

		this.imageLoader = new ImageLoader2();
		this.resumeHelper = AppManager.getStorage();
		// The show animation slides the panel up from one own height below its place; the hide
		// animation slides it down by one own height; both take 300 ms.
		this.showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, 
				Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		showAnimation.setDuration(300L);
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,0.0F, 
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);

		hideAnimation.setDuration(300L);

		// Magazine record passed by the caller under "entity"; onDestroy saves the read page
		// against it.
		this.magEntity = ((PageRecord)getIntent().getSerializableExtra("entity"));

		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// activity.
		this.receiver = new DownloadReceiver(this,(byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("chenghua.com.mediapad.MAG_VIEW_RECEIVER");
		registerReceiver(this.receiver, filter);
		// Content loads in the background; the listeners below are attached on the main thread
		// before any result can be posted back to it.
		new LoadContentTask(this).execute(new Void[0]);

		backButton.setOnClickListener(this);
		backToLastButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		pager.setOnPageChangeListener(this.pageChangeListener);

		popupWindow = new SharePanel(this, this.scale, this.pager);
		RelativeLayout titleBar = (RelativeLayout)findViewById(IdRes.top_bar);
		RelativeLayout.LayoutParams topBarLayout = (RelativeLayout.LayoutParams)titleBar.getLayoutParams();
		RelativeLayout.LayoutParams backLayout = (RelativeLayout.LayoutParams)backButton.getLayoutParams();
		RelativeLayout.LayoutParams backToLastLayout = (RelativeLayout.LayoutParams)backToLastButton.getLayoutParams();
		RelativeLayout.LayoutParams scrollLayout = (RelativeLayout.LayoutParams)thumbScrollView.getLayoutParams();

		if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Global scale factor for the content images: content height over 768, e.g. a content
			// height of 1152 gives 1.5. Portrait uses the content width instead.
			SizeScaler.scaleFirst = LayoutDimens.contentHeightLand / 768.0F;
			RelativeLayout.LayoutParams prevLayout = (RelativeLayout.LayoutParams)prevButton.getLayoutParams();
			prevLayout.width = LayoutDimens.prevButtonWidth;
			prevLayout.height = LayoutDimens.prevButtonHeight;

			RelativeLayout.LayoutParams nextLayout = (RelativeLayout.LayoutParams)nextButton.getLayoutParams();
			nextLayout.width = LayoutDimens.nextButtonWidth;
			nextLayout.height = LayoutDimens.nextButtonHeight;


			RelativeLayout.LayoutParams openPanelLayout = (RelativeLayout.LayoutParams)openPanelButton.getLayoutParams();
			openPanelLayout.width = LayoutDimens.openPanelWidth;
			openPanelLayout.height = LayoutDimens.openPanelHeight;


			View infoPanel = findViewById(IdRes.info_panel);
			RelativeLayout.LayoutParams infoPanelLayout = (RelativeLayout.LayoutParams)infoPanel.getLayoutParams();
			infoPanelLayout.width = LayoutDimens.infoPanelWidth;
			infoPanelLayout.height = LayoutDimens.infoPanelHeight;
			infoPanelLayout.bottomMargin = LayoutDimens.infoPanelBottomMargin;
			infoPanelLayout.leftMargin = LayoutDimens.infoPanelLeftMargin;

			RelativeLayout.LayoutParams openPanelAltLayout = (RelativeLayout.LayoutParams)openPanelAltButton.getLayoutParams();
			openPanelAltLayout.width = LayoutDimens.openPanelAltWidth;
			openPanelAltLayout.height = LayoutDimens.openPanelAltHeight;


			View titlePanel = findViewById(IdRes.title_panel);
			RelativeLayout.LayoutParams titlePanelLayout = (RelativeLayout.LayoutParams)titlePanel.getLayoutParams();
			titlePanelLayout.width = LayoutDimens.titlePanelWidth;
			titlePanelLayout.height = LayoutDimens.titlePanelHeight;
			titlePanelLayout.bottomMargin = LayoutDimens.titlePanelMargin;
			titlePanelLayout.leftMargin = LayoutDimens.titlePanelMargin;
			titlePanelLayout.rightMargin = LayoutDimens.titlePanelRightMargin;

			View contentPanel = findViewById(IdRes.content_panel);
			RelativeLayout.LayoutParams contentPanelLayout = (RelativeLayout.LayoutParams)contentPanel.getLayoutParams();
			contentPanelLayout.width = LayoutDimens.contentWidthLand;
			contentPanelLayout.height = LayoutDimens.contentHeightLand;

			RelativeLayout.LayoutParams closeButtonLayout = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
			closeButtonLayout.width = LayoutDimens.closeButtonWidth;
			closeButtonLayout.height = LayoutDimens.closeButtonHeight;
			closeButtonLayout.leftMargin = LayoutDimens.closeButtonLeftMargin;

			backLayout.leftMargin = LayoutDimens.backButtonLeftMarginLand;
			backToLastLayout.rightMargin = LayoutDimens.backToLastRightMarginLand;

			RelativeLayout.LayoutParams closeIconLayout = (RelativeLayout.LayoutParams)closeIconButton.getLayoutParams();
			closeIconLayout.width = LayoutDimens.closeIconWidth;
			closeIconLayout.height = LayoutDimens.closeIconHeight;
			closeIconLayout.rightMargin = LayoutDimens.closeIconRightMargin;
		}
		else if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
			SizeScaler.scaleSecond = LayoutDimens.contentWidthPort / 768.0F;
			topBarLayout.width = LayoutDimens.topBarWidthPort;
			topBarLayout.height = LayoutDimens.topBarHeightPort;

			View contentPanel = findViewById(IdRes.content_panel);
			RelativeLayout.LayoutParams contentPanelLayout = (RelativeLayout.LayoutParams)contentPanel.getLayoutParams();
			contentPanelLayout.width = LayoutDimens.contentWidthPort;
			contentPanelLayout.height = LayoutDimens.contentHeightPort;

			RelativeLayout.LayoutParams thumbPanelLayout = (RelativeLayout.LayoutParams)thumbPanel.getLayoutParams();
			thumbPanelLayout.width = LayoutDimens.contentWidthPort;
			backLayout.leftMargin = LayoutDimens.backButtonLeftMarginPort;
			backToLastLayout.rightMargin = LayoutDimens.backToLastRightMarginPort;
		}

		// These sizes apply in both orientations and use the layout params fetched before the
		// orientation branches.
		View bottomBar = findViewById(IdRes.bottom_bar);
		RelativeLayout.LayoutParams bottomBarLayout = (RelativeLayout.LayoutParams)bottomBar.getLayoutParams();
		bottomBarLayout.height = LayoutDimens.bottomBarHeight;
		titleView.setTextSize(0, LayoutDimens.titleTextSize);
		pageNumberView.setPadding(LayoutDimens.pageNumberPaddingLeft, 0, 0, 0);
		pageNumberView.setTextSize(0, LayoutDimens.pageNumberTextSize);
		backLayout.width = LayoutDimens.backButtonWidth;
		backLayout.height = LayoutDimens.backButtonHeight;

		RelativeLayout.LayoutParams listButtonLayout = (RelativeLayout.LayoutParams)listButton.getLayoutParams();
		listButtonLayout.width = LayoutDimens.listButtonWidth;
		listButtonLayout.height = LayoutDimens.listButtonHeight;
		listButtonLayout.leftMargin = LayoutDimens.listButtonLeftMargin;

		backToLastLayout.width = LayoutDimens.backToLastWidth;
		backToLastLayout.height = LayoutDimens.backToLastHeight;

		scrollLayout.topMargin = LayoutDimens.thumbScrollTopMargin;
	}

	@Override
	public final void onContentUpdate(Content entity)
	{
		// Updates are ignored until the thumbnail strip has been filled. A rating of 100 or more
		// is clamped to 100 and marked 1 (complete), anything lower is marked 2 (in progress);
		// e.g. 100.4 becomes 100 with sortOrder 1.
		if (this.thumbContainer.getChildCount() > 0) {
			entity.sortOrder = 2;
			if (entity.rating >= 100.0F) {
				entity.rating = 100.0F;
				entity.sortOrder = 1;
			}
			updateContent(entity, -1);
		}
	}
	/**
	 * Finds the first item whose author equals the update's author, copies the progress, paths and
	 * extra data onto it, and posts an AlbumProgressUpdater for that index on the UI thread. Only
	 * the first match changes; a null list, null author or no match leaves everything unchanged.
	 */
	public final void updateContent(Content album, int thumbIndex) {
		if (this.contents != null)
			for (int i = 0; i < this.contents.size(); i++) {
				Content entity = (Content)this.contents.get(i);
				if ((entity != null) && (album != null) && (
						album.getAuthor() != null) && (
								entity.getAuthor() != null) && (
										entity.getAuthor().equals(album.getAuthor()))) {
					entity.rating = album.rating;
					entity.sortOrder = album.sortOrder;
					entity.setLocalPath(album.getLocalPath());
					entity.setBody(album.getBody());
					entity.setAlias(album.getAlias());
					entity.setExtra(album.getExtra());
					this.contents.set(i, entity);
					this.handler.post(new AlbumProgressUpdater(this, i, entity, thumbIndex));
					return;
				}
			}
	}

	protected void onDestroy()
	{
		// The read page is saved while the pager still exists, before the adapter is released.
		if (pager != null)
			MagazineUpdater.saveReadPage(magEntity, pager.getCurrentItem());
		unregisterReceiver(this.receiver);
		// Clears the image cache shared through LayoutJsonParser, not just this activity's loader.
		LayoutJsonParser.imageLoader.clearCache();
		if (this.pagerAdapter != null)
			this.pagerAdapter.release();

		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean consumed = true;
		// Only the first press of Back is handled here: it finishes with the custom transition and
		// schedules MemoryCleanupTask one second later. Held repeats and all other keys go to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			overridePendingTransition(AnimRes.enter_anim,AnimRes.exit_anim);
			this.handler.postDelayed(new MemoryCleanupTask(this), 1000L);
		}
		else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	protected void onPause() {
		// Paired with onResume, so download progress is received only while the activity is in the
		// foreground.
		this.resumeHelper.removeListener(this);
		super.onPause();
	}
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	protected void onResume() {
		this.resumeHelper.addListener(this);

		super.onResume();
	}
	protected void onSaveInstanceState(Bundle outState) {
		// The preferences editor may not be set yet; the old page index is written only when it
		// exists.
		if (AppManager.prefsEditor != null) {
			AppManager.prefsEditor.putInt("mag_old_page_index", this.oldPageIndex);
			AppManager.prefsEditor.commit();
		}
		// Thumbnail scroll stored as a fraction of scrollRange, e.g. scrollX 300 with range 1200
		// saves 0.25, so the position can be restored at a different strip width.
		AppManager.scrollOffset = ((float) this.thumbScrollView.getScrollX() / this.scrollRange);

		super.onSaveInstanceState(outState);
	}
	protected void onStart() {
		// Analytics start and stop are paired with onStart and onStop.
		EasyTracker.getInstance().activityStart(this);
		super.onStart();
	}

	protected void onStop()
	{
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}
	int oldPageIndex = 0;
	/**
	 * Set up at field initialisation with this activity and attached to the pager in onCreate.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new MagPageChangeListener2(this);
	/**
	 * -1 means no page has been saved for the back-to-last button.
	 */
	int savedPage = -1;
	int scrollRange = -1;
	boolean pendingFlag = false;
	static void trace()
	{
	}
	int currentPage=-1;
}
