/*
 * Hosts the media kit reader. onCreate inflates the layout, wires the buttons, the pager, a help
 * popup and a broadcast receiver, then starts a top-priority worker thread whose handler loads the
 * data. Static helpers rebuild the grouped thumbnail strip, run page animations, release pages and
 * clear cached data. Download progress arrives through onContentUpdate only while the activity is
 * resumed, because onResume adds it as a listener and onPause removes it; matching contents are
 * updated in place and redrawn through uiHandler. On destroy the current pager item is saved as
 * the read page, the receiver is unregistered and the worker thread quits.
 */
package standard.com.mediapad.ui;

import android.content.res.Configuration;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.ViewTypeMap;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.bean.PageItem;
import com.belvilio.effect.share.EffectConfig;
import com.belvilio.effect.view.ViewPagerExt;
import com.belvilio.mmutils.UpdateChecker;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.belvilio.res.IdRes;
import app.belvilio.res.LayoutRes;
import app.belvilio.res.StringRes;
import app.belvilio.res.StyleRes;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.adapter.BackgroundPagerAdapter;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.config.VersionHolder;
import standard.com.mediapad.config.VersionType;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.cache.CyclicCacheDao;
import standard.com.mediapad.cache.StoryCacheDao;
import standard.com.mediapad.dialog.ConfirmDialog;
import standard.com.mediapad.dialog.PopupDialog;
import standard.com.mediapad.download.ContentListener;
import standard.com.mediapad.download.DownloadManager;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.download2.ImageLoader2;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.download2.MagazineClickHandler;
import standard.com.mediapad.download2.MagazineUpdater;
import standard.com.mediapad.view.CustomThumbListView;
import standard.com.mediapad.view.ThumbArrowView;
import standard.com.mediapad.view.ThumbHorizontalScrollView;

public class MediaKitActivity extends BaseAct implements ContentListener
{
	/**
	 * True between onStart and onStop; it is static, so it can be read without an instance.
	 */
	public static boolean isStarted = false;
	List contents;
	/**
	 * The storage object from AppManager; this activity is added to it as a content listener in
	 * onResume and removed in onPause.
	 */
	DownloadManager lifecycleTracker;
	private boolean autoPlay = true;
	/**
	 * Started in onCreate at priority 10, the highest thread priority, and quit in onDestroy; its
	 * looper drives LoadHandler.
	 */
	HandlerThread workerThread = new HandlerThread("HandlerThread");
	ThumbHorizontalScrollView thumbScroller;
	Handler mainHandler = new Handler();
	int currentIndex;

	public ViewPagerExt pager;
	int oldPageIndex = 0;
	public BackgroundPagerAdapter pageAdapter;

	RelativeLayout bottomBar;
	LinearLayout thumbContainer;
	private ProgressBar loadingBar;
	/**
	 * Pixel span used to turn the thumbnail scroll position into the fraction saved in
	 * onSaveInstanceState.
	 */
	int scrollRange = -1;
	float scrollProgress = -1.0F;
	ImageView menuButton;
	ImageView nextButton;
	ImageView optionButton1;
	ImageView optionButton2;
	ImageView optionButton3;
	ImageView optionButton4;
	ImageView optionButton5;
	ImageView optionButton6;
	TextView titleView;
	TextView countView;
	ImageView prevButton;
	boolean fullScreen = false;
	RelativeLayout sideBar;
	Animation slideInAnimation;
	Animation slideOutAnimation;
	DownloadReceiver2 receiver;
	MagazineClickHandler mediaLoader;
	int previousPosition = 0;
	int lastPosition = 0;
	int selectedThumb = -1;
	DownloadNotifier notificationHelper;
	int orientation;
	/**
	 * Created on the main thread with the activity, so the thumbnail refreshes that updateContent
	 * posts here run on the main looper.
	 */
	Handler uiHandler = new MediaKitHandler(this);
	int pendingOffset;
	int thumbCount;
	boolean isOnline = true;
	PageRecord pageRecord;
	/**
	 * Runs 2 core threads and up to 5 in all; idle extra threads end after 3 seconds, and up to 10
	 * tasks can queue. Tasks that do not fit go to RetryRejectedHandler.
	 */
	ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 3L, TimeUnit.SECONDS, new ArrayBlockingQueue(10), new RetryRejectedHandler(this));

	private View.OnClickListener clickListener = new MainClickListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	ConfirmDialog contentListDialog;
	PopupDialog menuDialog;
	ImageLoader2 imageLoader;
	UpdateChecker updateManager;

	static void reset()
	{
	}
	/**
	 * Walks the shared page-item list once for page index. The item at that index starts its
	 * effect, items next to it stop theirs, and items more than one page away are removed. For
	 * example, index 5 keeps items at 4, 5 and 6 and drops an item at 8. Type 4 loads the item's
	 * label into its web view.
	 */
	protected static void runAnimationForPage(int index)
	{
		Logger.logWarn("runAnimationModal " + index);
		// The flag is set before the loop and is never cleared here.
		EffectConfig.animationActive = true;
		
		int size = ViewTypeMap.viewsWithClasses.size();
		for( int i = 0; i < size; i++ ) {
			
			PageItem item = (PageItem) ViewTypeMap.viewsWithClasses.get(i);
			if (item.position == index) { // The active page.
				
				if (item.pageCount == 1) { // normal animation.
					item.view.startAnimation(item.animation);
					
				} else if(item.pageCount == 3) { // custom animation
					item.customAnimation.startCustomAnimation();
				
				}  else if(item.pageCount == 2) { // nothing to start for this type
					
				}  else if(item.pageCount == 4) {
					item.webView.loadUrl(item.label);
				}
			} else { // Pages further than one away are dropped, neighbours stop animating.

				// After remove(i) the next item moves into slot i, so size and i both drop by one
				// and that item is still visited.
				if (Math.abs(item.position - index) > 1) {
					ViewTypeMap.viewsWithClasses.remove(i);
					size--;
					i--;
					
				} else {
					if (item.pageCount == 1) {
						item.view.clearAnimation();

					} else if (item.pageCount == 3) {
						item.customAnimation.stopCustomAnimation();

					} else if (item.pageCount == 2) { // nothing to stop for this type
					}  else if(item.pageCount == 4) {
						
					}
				}
			}
		}
	}

	// Builds the thumbnail strip: a content with a category starts a new group, the following ones join it.
	static void buildThumbnails(MediaKitActivity activity)
	{
		// Clears the strip first, so calling this again rebuilds it instead of appending.
		activity.thumbContainer.removeAllViews();
		// -2 is WRAP_CONTENT for both width and height; each group gets 10 px margins on its left
		// and right.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.setMargins(10, 0, 10, 0);
		CustomThumbListView groupView = null;
		int groupIndex = -1;
		int selectedGroup = -1;
		for (int i = 0; i < activity.contents.size(); i++)
		{
			Content content = (Content) activity.contents.get(i);
			View itemView = activity.getLayoutInflater().inflate(LayoutRes.thumb_item, null);
			// Stores the content index on the item view under thumb_index_tag.
			itemView.setTag(IdRes.thumb_index_tag, Integer.valueOf(i));
			((TextView) itemView.findViewById(IdRes.thumb_title)).setText(String.valueOf(content.getTitle()) + "(" + (i + 1) + ")");
			ProgressBar bar = (ProgressBar) itemView.findViewById(IdRes.thumb_progress);
			TextView percentView = (TextView) itemView.findViewById(IdRes.thumb_percent);
			percentView.setText(String.valueOf(content.rating) + "%");
			bar.setProgress((int) content.rating);
			// sortOrder 2 is the value onContentUpdate sets while a download is in progress, so
			// the bar and percentage are shown; a bitmap that is already loaded hides them again
			// below.
			if (content.sortOrder == 2)
			{
				percentView.setVisibility(View.VISIBLE);
				bar.setVisibility(View.VISIBLE);
			}
			ImageView imageView = (ImageView) itemView.findViewById(IdRes.thumb_image);
			String path = null;
			// Landscape uses the content's local path and portrait its alias; any other
			// orientation leaves path null, so no image is requested.
			if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE)
				path = content.getLocalPath();
			else if (activity.orientation == Configuration.ORIENTATION_PORTRAIT)
				path = content.getAlias();
			if ((content != null) && (path != null) && (!"".equals(path)))
			{
				// A bitmap returned at once is drawn now and the progress views are hidden;
				// otherwise the result is left to the ImageLoadCallback passed in.
				Bitmap bitmap = activity.imageLoader.loadBitmap(path, imageView, new ImageLoadCallback(activity, bar, percentView));
				if (bitmap != null)
				{
					bar.setVisibility(View.GONE);
					percentView.setVisibility(View.GONE);
					imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			// A content with a category opens a new group and is recorded in AppManager's caches
			// by content index and group index. A content without one joins the current group, so
			// the first content must have a category, because groupView starts as null.
			if (content.getCategory() != null)
			{
				groupView = new CustomThumbListView(activity, activity.orientation);
				groupIndex++;
				groupView.setTag(IdRes.thumb_group_tag, Integer.valueOf(groupIndex));
				groupView.setSelectionListener(new MediaKitThumbListener(activity));
				groupView.setClickable(true);
				groupView.setThumbsHidden(true);
				groupView.setBackgroundResource(android.R.color.transparent);
				groupView.addView(itemView);
				activity.thumbContainer.addView(groupView, params);
				AppManager.pageCache.put(i, groupIndex);
				AppManager.pendingCache.put(i, itemView);
				AppManager.bookCache.put(groupIndex, content.getCategory());
			}
			else
			{
				groupView.addView(itemView);
				// Reads the item view cached for this index by an earlier build, before it is
				// replaced below. If that item was visible, the new one stays visible and its
				// group's thumbs are shown, so an expanded group stays expanded after a rebuild.
				if ((AppManager.pendingCache.get(i) != null) && (((View) AppManager.pendingCache.get(Integer.valueOf(i))).getVisibility() == View.VISIBLE))
				{
					itemView.setVisibility(View.VISIBLE);
					groupView.setThumbsHidden(false);
				}
				else
				{
					itemView.setVisibility(View.GONE);
				}
				AppManager.pageCache.put(i, groupIndex);
				AppManager.pendingCache.put(i, itemView);
			}
			ThumbArrowView arrowView = (ThumbArrowView) itemView.findViewById(IdRes.thumb_arrow);
			// The item at AppManager.pageIndex selects its group and shows its arrow; every other
			// arrow is INVISIBLE, so it keeps its space in the layout.
			if (AppManager.pageIndex == i)
			{
				groupView.setSelected(true);
				selectedGroup = groupIndex;
				arrowView.setVisibility(View.VISIBLE);
			}
			else
			{
				arrowView.setVisibility(View.INVISIBLE);
			}
		}
		// The group index equals the child position in thumbContainer, because each group is added
		// exactly once and in order.
		if (selectedGroup >= 0)
			((CustomThumbListView) activity.thumbContainer.getChildAt(selectedGroup)).setHighlighted(true);
	}

	/**
	 * Drops the active item and clears the page image cache on the calling thread, then frees the
	 * rest on a new thread through ReleaseTask.
	 */
	static void releasePages(MediaKitActivity activity)
	{
		AppManager.activeItem = null;
		PageViewBuilder.imageLoader.clear();
		new Thread(new ReleaseTask(activity)).start();
	}

	/**
	 * Stops the download service that the downloads started from this screen run in.
	 */
	static void stopServices(MediaKitActivity activity)
	{
		activity.stopService(new android.content.Intent(activity, standard.com.mediapad.service.DownloadService.class));
	}

	/**
	 * Offline, wipes three cache tables directly while holding the shared cache lock; online, the
	 * clearing is left to MagazineUpdater.clearAll.
	 */
	static void clearLocalData(MediaKitActivity activity)
	{
		if (!activity.isOnline)
		{
			synchronized (AppManager.EMPTY_BYTES)
			{
				MagazineCacheDao downloadDao = new MagazineCacheDao(false);
				downloadDao.deleteAll();
				downloadDao.close();
				StoryCacheDao thumbDao = new StoryCacheDao();
				thumbDao.deleteAll();
				thumbDao.close();
				CyclicCacheDao pageDao = new CyclicCacheDao();
				pageDao.clearAll();
				pageDao.close();
			}
		}
		else
		{
			MagazineUpdater.clearAll();
		}
	}

	/**
	 * Acts only once the thumbnail strip has children. Below 100 the content is marked as
	 * downloading with sortOrder 2; at 100 or more its rating is capped and it is marked done with
	 * sortOrder 1. For example, 104.5 becomes 100 with sortOrder 1, and 37 stays 37 with sortOrder
	 * 2.
	 */
	@Override
	public final void onContentUpdate(Content content)
	{
		if (thumbContainer.getChildCount() > 0)
		{
			content.sortOrder = 2;
			if (content.rating >= 100.0F)
			{
				content.rating = 100.0F;
				content.sortOrder = 1;
			}
			updateContent(content, -1);
		}
	}

	/**
	 * Updates the first content whose getAuthor value equals the update's, copying the rating,
	 * state, paths, body and extra into it, then posts a thumbnail refresh with its index and pos.
	 * A null author on either side never matches, and a null list does nothing.
	 */
	public final void updateContent(Content content, int pos)
	{
		if (contents != null)
		{
			int size = contents.size();
			for (int i = 0; i < size; i++)
			{
				Content localContent = (Content) contents.get(i);
				if ((localContent != null) && (content != null) && (content.getAuthor() != null) && (localContent.getAuthor() != null) && (localContent.getAuthor().equals(content.getAuthor())))
				{
					localContent.rating = content.rating;
					localContent.sortOrder = content.sortOrder;
					localContent.setLocalPath(content.getLocalPath());
					localContent.setBody(content.getBody());
					localContent.setAlias(content.getAlias());
					localContent.setExtra(content.getExtra());
					// Stores the same object back; its fields were already changed in place.
					contents.set(i, localContent);
					uiHandler.post(new ThumbProgressRunnable(this, i, localContent, pos));
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Marks the app as the media kit variant before any view is built.
		VersionHolder.currentVersion = VersionType.VERSION_TYPE_MEDIA_KIT;

		imageLoader = new ImageLoader2();

		orientation = getResources().getConfiguration().orientation;

		// scale is inherited from BaseAct; LayoutDimens is initialised from it before the layout
		// is inflated.
		LayoutDimens.init(scale);

		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.media_kit);

		// Empties the shared page-item list, so runAnimationForPage does not see items from an
		// earlier screen.
		ViewTypeMap.viewsWithClasses.clear();

		thumbScroller = ((ThumbHorizontalScrollView) findViewById(IdRes.thumb_scroll));
		lifecycleTracker = AppManager.getStorage();
		// Both animations move relative to the view's own size (type 1). Slide-in goes from one
		// full height below into place and slide-out does the reverse, each over 300 ms.
		slideInAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
		slideInAnimation.setDuration(300L);
		slideOutAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
		slideOutAnimation.setDuration(300L);
		// The six option buttons and the side bar are looked up and wired only in landscape; in
		// portrait these fields stay null.
		if (this.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			this.optionButton1 = ((ImageView) findViewById(IdRes.option_button_1));
			this.optionButton1.setOnClickListener(this.clickListener);
			this.optionButton2 = ((ImageView) findViewById(IdRes.option_button_2));
			this.optionButton2.setOnClickListener(this.clickListener);
			this.optionButton3 = ((ImageView) findViewById(IdRes.option_button_3));
			this.optionButton3.setOnClickListener(this.clickListener);
			this.optionButton4 = ((ImageView) findViewById(IdRes.option_button_4));
			this.optionButton4.setOnClickListener(this.clickListener);
			this.optionButton5 = ((ImageView) findViewById(IdRes.option_button_5));
			this.optionButton5.setOnClickListener(this.clickListener);
			this.optionButton6 = ((ImageView) findViewById(IdRes.option_button_6));
			this.optionButton6.setOnClickListener(this.clickListener);
			this.sideBar = ((RelativeLayout) findViewById(IdRes.side_bar));
			this.sideBar.setOnClickListener(new HidePanelClickListener(this));
		}
		// The receiver gets the action added below for the life of the activity and is
		// unregistered in onDestroy.
		this.receiver = new DownloadReceiver2(this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chenghua.com.mediapad.MAG_VIEW_RECEIVER");
		registerReceiver(this.receiver, intentFilter);
		this.pager = ((ViewPagerExt) findViewById(IdRes.view_pager));
		this.thumbContainer = ((LinearLayout) findViewById(IdRes.thumb_container));
		this.loadingBar = ((ProgressBar) findViewById(IdRes.loading_bar));
		this.bottomBar = ((RelativeLayout) findViewById(IdRes.bottom_bar));
		this.prevButton = ((ImageView) findViewById(IdRes.prev_button));
		this.nextButton = ((ImageView) findViewById(IdRes.next_button));
		this.menuButton = ((ImageView) findViewById(IdRes.menu_button));
		this.titleView = ((TextView) findViewById(IdRes.title_text));
		this.countView = ((TextView) findViewById(IdRes.count_text));
		this.prevButton.setOnClickListener(this.clickListener);
		this.nextButton.setOnClickListener(this.clickListener);
		this.menuButton.setOnClickListener(this.clickListener);
		this.pager.setOnPageChangeListener(this.pageChangeListener);
		this.menuDialog = new PopupDialog(this, StyleRes.popup_dialog);
		this.menuDialog.setContentView(LayoutRes.menu_dialog);
		((ListView) this.menuDialog.findViewById(IdRes.menu_list)).setVisibility(View.GONE);
		// The menu list is hidden, and the help layout's top margin is set to 0; a click on it
		// goes to HelpClickListener.
		LinearLayout localLinearLayout = (LinearLayout) this.menuDialog.findViewById(IdRes.help_layout);
		((LinearLayout.LayoutParams) localLinearLayout.getLayoutParams()).topMargin = 0;
		localLinearLayout.setOnClickListener(new HelpClickListener(this));
		this.notificationHelper = new DownloadNotifier(this);
		// Cancels any download notification still showing under that id and resets the static
		// loaded flag.
		this.notificationHelper.notificationManager.cancel(StringRes.download_notification);
		DownloadNotifier.sLoaded = false;
		this.mediaLoader = new MagazineClickHandler(this, new ReloadCallback(this));
		// The priority is set before start. getLooper waits until the started thread has prepared
		// its looper, which LoadHandler needs.
		this.workerThread.setPriority(10);
		this.workerThread.start();
		LoadHandler loadHandler = new LoadHandler(this, this.workerThread.getLooper());
		// One empty message starts the load on the worker thread.
		loadHandler.sendMessage(loadHandler.obtainMessage());
		this.updateManager = new UpdateChecker();
		new Thread(new StatsRunnable(this)).start();

	}

	@Override
	protected void onDestroy()
	{
		// Saves the pager's current item as the read page for pageRecord before anything is torn
		// down.
		if (this.pager != null)
			MagazineUpdater.saveReadPage(this.pageRecord, this.pager.getCurrentItem());
		unregisterReceiver(this.receiver);
		PageViewBuilder.imageLoader.clear();
		// quit stops the worker looper, and any messages still pending are discarded.
		this.workerThread.quit();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bool = true;
		Logger.logError("onKeyDown");
		// Only the first back event, with repeat count 0, shows the exit confirmation. The dialog
		// is created once, reused, and told whether downloads are pending. The event is reported
		// as handled, so the default back action does not run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			// This requires getStorage to return a DownloadManagerImpl; any other type throws
			// ClassCastException here.
			List localList = ((DownloadManagerImpl) AppManager.getStorage()).getDownloads();
			boolean hasDownloads = (localList != null) && (!localList.isEmpty());
			if (this.contentListDialog == null)
				this.contentListDialog = new ConfirmDialog(this, StyleRes.confirm_dialog);
			this.contentListDialog.showConfirm(this.uiHandler, new ExitCallback(this, localList), hasDownloads);
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Home starts ActivityFinishTask on a new thread and still passes the key on to the
			// default handling.
			new Thread(new ActivityFinishTask(this)).start();
			bool = super.onKeyDown(keyCode, event);
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

	@Override
	protected void onPause()
	{
		this.lifecycleTracker.removeListener(this);
		super.onPause();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// If the update checker's dialog exists and is marked dismissable, returning to this
		// screen finishes it.
		if ((this.updateManager.alertDialog != null) && (this.updateManager.alertDialog.dismissable))
			finish();
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle)
	{
		super.onRestoreInstanceState(bundle);
	}

	@Override
	protected void onResume()
	{
		this.lifecycleTracker.addListener(this);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle)
	{
		// Commits the page index to preferences and saves the thumbnail scroll as a fraction of
		// scrollRange. For example, scrollX 300 with scrollRange 600 saves 0.5, which
		// ScrollToSavedOffsetRunnable multiplies back.
		AppManager.prefsEditor.putInt("mag_old_page_index", this.oldPageIndex);
		AppManager.prefsEditor.commit();
		AppManager.scrollOffset = ((float) this.thumbScroller.getScrollX() / this.scrollRange);
		super.onSaveInstanceState(bundle);
	}

	@Override
	protected void onStart()
	{
		isStarted = true;
		// The analytics session follows the start and stop calls of this screen.
		EasyTracker.getInstance().activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		isStarted = false;
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

}
