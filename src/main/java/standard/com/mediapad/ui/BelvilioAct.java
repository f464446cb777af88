/*
 * Runs the main screen: it converts a set of design sizes into device pixels, inflates one of two
 * layouts and wires up the buttons, dialogs and a grid/pager view switch. onCreate fills the
 * static LayoutDimens fields before any view is sized, then starts a worker HandlerThread whose
 * looper drives DownloadCheckHandler and LoopAdHandler, registers two broadcast receivers and
 * starts DownloadService. showMode (0 or 1) tracks which ViewSwitcher child is shown; onClick
 * toggles it, and it is saved and restored with the instance state. Lifecycle callbacks work in
 * pairs: receivers registered in onCreate are unregistered in onDestroy, the weibo bind receiver
 * lives from onStart to onStop, and the download listener is added in onResume and removed in
 * onPause. The static helpers act on an activity passed in rather than on this.
 */
package standard.com.mediapad.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.res.values.DrawableRes;
import app.res.values.IdRes;
import app.res.values.LayoutRes;
import app.res.values.NotifyRes;
import app.res.values.StyleRes;

import com.belvilio.effect.EffectCache;
import com.belvilio.effect.bean.Content;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.PageListener;
import com.belvilio.effectX.image.SizeScaler;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.EffectConfig;
import standard.com.mediapad.adapter.DownloadListAdapter;
import standard.com.mediapad.adapter.DownloadListAdapter2;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.config.PlatformConfig;
import standard.com.mediapad.config.VersionHolder;
import standard.com.mediapad.config.VersionType;
import standard.com.mediapad.cache.StoryCacheDao;
import standard.com.mediapad.cache.CyclicCacheDao;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.dialog.AnimatedDialog;
import standard.com.mediapad.dialog.CategoryFilterDialog;
import standard.com.mediapad.dialog.ConfirmDialog;
import standard.com.mediapad.dialog.GridDialog;
import standard.com.mediapad.dialog.MultiButtonDialog;
import standard.com.mediapad.dialog.ScanDialog;
import standard.com.mediapad.dialog.ShareMenuDialog;
import standard.com.mediapad.download.ContentListener;
import standard.com.mediapad.download.DownloadManager;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.service.DownloadService;
import standard.com.mediapad.download2.MagazineUpdater;
import standard.com.mediapad.download2.DensityUtil;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.download2.NetworkChecker;
import standard.com.mediapad.view.AdAbsoluteLayout;
import standard.com.mediapad.view.MainViewPager;

public class BelvilioAct extends BaseAct implements View.OnClickListener, PageListener, ContentListener {

	/**
	 * Gets its size and spacing from adjustLayout, and collapseAdArea makes it taller; it is
	 * scrolled back to its saved first visible position on restore.
	 */
	GridView gridView;

	/**
	 * The index of its displayed child follows showMode: child 0 with the grid-mode button
	 * background, child 1 with the pager-mode background.
	 */
	ViewSwitcher viewSwitcher;
	/**
	 * While this view is visible, dispatchTouchEvent swallows every touch for the whole window.
	 */
	View overlayView;
	/**
	 * resetEffect moves this controller back to page 0.
	 */
	com.belvilio.effectX.LayoutJsonParser effectController;
	/**
	 * Receives the DownloadListAdapter2 built by initPagerAdapter; its current item is saved in
	 * onSaveInstanceState and restored in onRestoreInstanceState without animation.
	 */
	MainViewPager viewPager;
	TextView labelText;

	/**
	 * Looked up in onCreate and passed to the sort dialog as the view it anchors to.
	 */
	private View anchorView;
	private View footerView;
	private View menuButton;
	View switchButton;
	private View takePhotoButton;
	private View filterButton;
	private View sortButton;
	private View moreButton;
	private View settingsButton;
	View gestureView;
	private View subAdView;
	/**
	 * Hidden by collapseAdArea when there is no subAdView; adjustLayout sets its size and margins
	 * per orientation.
	 */
	AdAbsoluteLayout adLayout;

	/**
	 * A new checker is built in each onStart with uiHandler, and the previous one is replaced.
	 */
	private NetworkChecker updater;
	com.belvilio.mmutils.UpdateChecker appStatus;

	/**
	 * Read once in onCreate from the current configuration, before the dialogs are built, because
	 * they receive it. It picks the adjustLayout branch and the grid height formula in
	 * collapseAdArea.
	 */
	int orientation;

	/**
	 * Copied from AppManager.homeUrl in onCreate and logged.
	 */
	String mediaUrl;

	/**
	 * Created fresh in onCreate. dataSource and statsHelper below are both taken from
	 * AppManager.getStorage(); dataSource holds the same result cast to the implementation type.
	 */
	standard.com.mediapad.download.DownloadMarker dataCache;
	DownloadManager statsHelper;
	DownloadManagerImpl dataSource;

	/**
	 * Set to 1 in onPause and back to 0 in onResume, so it is 1 exactly while the activity is
	 * paused.
	 */
	int paused = 0;
	/**
	 * 0 for grid mode and 1 for pager mode. setPagerMode sets it to 1 without changing the
	 * displayed child.
	 */
	int showMode = 0;
	/**
	 * Chooses the branch in syncData. With its default of true, syncData calls
	 * MagazineUpdater.clearAll instead of emptying the three cache tables.
	 */
	boolean initialized = true;
	/**
	 * Refreshed through NotifyAdapterTask when switching to grid mode, and refilled by
	 * collapseAdArea.
	 */
	DownloadListAdapter listAdapter;
	/**
	 * Built by initPagerAdapter; switching to pager mode posts a ReloadRunnable only when it
	 * exists.
	 */
	DownloadListAdapter2 searchAdapter;

	/**
	 * The menu, filter and sort dialogs are created on their first click and reused after that.
	 * The more and settings dialogs are built in onCreate, and backDialog on the first back press.
	 */
	AnimatedDialog extraDialog;
	ShareMenuDialog shareDialog;
	ConfirmDialog backDialog;
	ScanDialog filterDialog;
	MultiButtonDialog sortDialog;
	CategoryFilterDialog moreDialog;
	GridDialog settingsDialog;

	/**
	 * Created in onCreate, which uses its notification manager to cancel any download notification
	 * already shown.
	 */
	DownloadNotifier notifyHelper;
	/**
	 * Started in onCreate before its looper is handed to the two worker handlers, and quit in
	 * onDestroy.
	 */
	HandlerThread workerThread = new HandlerThread("HandlerThread");

	/**
	 * Listens for the BELVILIO_RECEIVER action from onCreate until onDestroy.
	 */
	private DownloadReceiver3 belvilioReceiver;
	/**
	 * Listens for the PUSH_RECEIVER action from onCreate until onDestroy.
	 */
	private PushFinishReceiver pushReceiver;

	/**
	 * Starts two core threads and queues further tasks in a 10-slot queue. Threads beyond the core
	 * two, up to five, are created only once that queue is full. With five threads busy and ten
	 * tasks waiting, the sixteenth submission goes to BelvilioRetryHandler instead of running.
	 */
	ThreadPoolExecutor threadPool = new ThreadPoolExecutor(2, 5, 3, TimeUnit.SECONDS,
			new ArrayBlockingQueue<Runnable>(10), new BelvilioRetryHandler(this));

	/**
	 * Registered in onStart for four bind result actions and unregistered in onStop, so it only
	 * receives them while the activity is started.
	 */
	BroadcastReceiver weiboBindReceiver = new BindResultReceiver(this);

	/**
	 * Bound to the main thread. The adapters, the network checker and the exit confirm dialog get
	 * it, and onClick posts adapter refresh tasks through it.
	 */
	final Handler uiHandler = new ActivityMessageHandler(this);

	/**
	 * Builds a new DownloadListAdapter2 for the given source, giving it the pager, a
	 * StatusMessenger and uiHandler, and sets it on the pager. Each call replaces the previous
	 * searchAdapter.
	 */
	static void initPagerAdapter(final BelvilioAct activity, final String source) {
		final List contents = AppManager.contentList;
		activity.searchAdapter = new DownloadListAdapter2(activity, source, activity.viewPager,
				new StatusMessenger(activity), activity.uiHandler);
		if (activity.searchAdapter != null) {
			activity.viewPager.setPagerAdapter(activity.searchAdapter);
		}
	}

	/**
	 * Sets per-orientation and shared sizes on the main views from the LayoutDimens values that
	 * onCreate computed. It therefore needs those values and all the views found before it runs.
	 * In the shown code only onCreate calls it, and only for VERSION_TYPE_165.
	 */
	final void adjustLayout() {
		((RelativeLayout) findViewById(IdRes.anchorLayout)).getLayoutParams();
		final RelativeLayout.LayoutParams viewPagerLayout = (RelativeLayout.LayoutParams) findViewById(IdRes.pagerContainer).getLayoutParams();
		final LinearLayout.LayoutParams scanLayout = (LinearLayout.LayoutParams) findViewById(IdRes.scanPanel).getLayoutParams();
		final LinearLayout.LayoutParams gridLayout = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		final LinearLayout.LayoutParams adLayoutParams = (LinearLayout.LayoutParams) adLayout.getLayoutParams();
		final LinearLayout cateBar = (LinearLayout) findViewById(IdRes.categoryBar);
		final LinearLayout.LayoutParams cateLayout = (LinearLayout.LayoutParams) cateBar.getLayoutParams();
		// An orientation that is neither landscape nor portrait skips both branches and gets only
		// the shared sizes below.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// dimen2 is 800 passed through DensityUtil.scale, so this ratio is that scaling as a
			// factor. If scaling left 800 unchanged it would be 800 / 800.0 = 1.0. The float
			// literal keeps the division from being truncated to an integer.
			SizeScaler.scaleFirst = LayoutDimens.dimen2 / 800.0F;
			viewPagerLayout.width = LayoutDimens.dimen10;
			viewPagerLayout.height = LayoutDimens.dimen11;
			cateLayout.width = LayoutDimens.dimen16;
			cateLayout.height = LayoutDimens.dimen17;
			cateBar.setPadding(LayoutDimens.dimen20, 0, 0, 0);
			scanLayout.width = LayoutDimens.dimen23;
			scanLayout.height = LayoutDimens.dimen24;
			scanLayout.bottomMargin = LayoutDimens.dimen27;
			final LinearLayout.LayoutParams labelLayout = (LinearLayout.LayoutParams) findViewById(IdRes.labelPanel).getLayoutParams();
			labelLayout.leftMargin = LayoutDimens.dimen60;
			gridLayout.width = LayoutDimens.dimen68;
			gridLayout.height = LayoutDimens.dimen69;
			gridView.setHorizontalSpacing(LayoutDimens.dimen72);
			gridView.setVerticalSpacing(LayoutDimens.dimen73);
			// Only the landscape branch sets the sub ad view's top margin and the ad layout's side
			// margins.
			final LinearLayout.LayoutParams subAdLayout = (LinearLayout.LayoutParams) subAdView.getLayoutParams();
			subAdLayout.topMargin = LayoutDimens.dimen76;
			adLayoutParams.width = LayoutDimens.dimen77;
			adLayoutParams.height = LayoutDimens.dimen78;
			adLayoutParams.leftMargin = LayoutDimens.dimen81;
			adLayoutParams.rightMargin = LayoutDimens.dimen82;
			final View anchorLayout = findViewById(IdRes.sideView);
			final ViewGroup.LayoutParams anchorParams = anchorLayout.getLayoutParams();
			anchorParams.width = LayoutDimens.dimen86;
			anchorParams.height = LayoutDimens.dimen87;
			final RelativeLayout bottomPanel = (RelativeLayout) findViewById(IdRes.bottomPanel);
			bottomPanel.setPadding(0, LayoutDimens.dimen90, 0, LayoutDimens.dimen90);
			gridView.setColumnWidth(LayoutDimens.dimen97);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait stores its ratio in scaleSecond from dimen3, and leaves landscape's
			// scaleFirst as it was.
			SizeScaler.scaleSecond = LayoutDimens.dimen3 / 800.0F;
			System.out.println("Result+rate==" + SizeScaler.scaleSecond);
			cateLayout.width = LayoutDimens.dimen18;
			cateLayout.height = LayoutDimens.dimen19;
			viewPagerLayout.width = LayoutDimens.dimen12;
			viewPagerLayout.height = LayoutDimens.dimen13;
			scanLayout.width = LayoutDimens.dimen25;
			scanLayout.height = LayoutDimens.dimen26;
			scanLayout.leftMargin = LayoutDimens.dimen28;
			scanLayout.topMargin = LayoutDimens.dimen29;
			final LinearLayout.LayoutParams labelLayout = (LinearLayout.LayoutParams) findViewById(IdRes.leftLabel).getLayoutParams();
			labelLayout.leftMargin = LayoutDimens.dimen54;
			final LinearLayout.LayoutParams labelLayout2 = (LinearLayout.LayoutParams) findViewById(IdRes.rightLabel).getLayoutParams();
			labelLayout2.leftMargin = LayoutDimens.dimen55;
			final LinearLayout.LayoutParams switchLayout = (LinearLayout.LayoutParams) findViewById(IdRes.labelPanel).getLayoutParams();
			switchLayout.topMargin = LayoutDimens.dimen62;
			// Portrait adds bottom padding to the switcher instead of setting a label margin on
			// the label panel.
			viewSwitcher.setPadding(0, 0, 0, LayoutDimens.dimen67);
			gridLayout.width = LayoutDimens.dimen70;
			gridLayout.height = LayoutDimens.dimen71;
			gridView.setHorizontalSpacing(LayoutDimens.dimen74);
			gridView.setVerticalSpacing(LayoutDimens.dimen75);
			adLayoutParams.width = LayoutDimens.dimen79;
			adLayoutParams.height = LayoutDimens.dimen80;
			final ViewGroup.LayoutParams layoutParams = findViewById(IdRes.bottomPanel).getLayoutParams();
			layoutParams.width = LayoutDimens.dimen88;
			layoutParams.height = LayoutDimens.dimen89;
			gridView.setColumnWidth(LayoutDimens.dimen98);
		}
		// From here on the sizes apply in both orientations.
		final LinearLayout.LayoutParams labelLayout = (LinearLayout.LayoutParams) findViewById(IdRes.gestureArea).getLayoutParams();
		labelLayout.width = LayoutDimens.dimen21;
		labelLayout.height = LayoutDimens.dimen22;
		final LinearLayout.LayoutParams moreLayout = (LinearLayout.LayoutParams) findViewById(IdRes.moreButton).getLayoutParams();
		moreLayout.width = LayoutDimens.dimen30;
		moreLayout.height = LayoutDimens.dimen31;
		moreLayout.bottomMargin = LayoutDimens.dimen32;
		final LinearLayout.LayoutParams settingLayout = (LinearLayout.LayoutParams) findViewById(IdRes.footerButton).getLayoutParams();
		settingLayout.width = LayoutDimens.dimen33;
		settingLayout.height = LayoutDimens.dimen34;
		settingLayout.bottomMargin = LayoutDimens.dimen35;
		final LinearLayout.LayoutParams menuLayout = (LinearLayout.LayoutParams) findViewById(IdRes.menuButton).getLayoutParams();
		menuLayout.width = LayoutDimens.dimen36;
		menuLayout.height = LayoutDimens.dimen37;
		menuLayout.bottomMargin = LayoutDimens.dimen38;
		final LinearLayout.LayoutParams switchButtonLayout = (LinearLayout.LayoutParams) findViewById(IdRes.switchButton).getLayoutParams();
		switchButtonLayout.width = LayoutDimens.dimen39;
		switchButtonLayout.height = LayoutDimens.dimen40;
		switchButtonLayout.bottomMargin = LayoutDimens.dimen41;
		final LinearLayout.LayoutParams cameraButtonLayout = (LinearLayout.LayoutParams) findViewById(IdRes.takePhotoButton).getLayoutParams();
		cameraButtonLayout.width = LayoutDimens.dimen42;
		cameraButtonLayout.height = LayoutDimens.dimen43;
		cameraButtonLayout.bottomMargin = LayoutDimens.dimen44;
		final LinearLayout.LayoutParams scanButtonLayout = (LinearLayout.LayoutParams) findViewById(IdRes.filterButton).getLayoutParams();
		scanButtonLayout.width = LayoutDimens.dimen45;
		scanButtonLayout.height = LayoutDimens.dimen46;
		scanButtonLayout.bottomMargin = LayoutDimens.dimen47;
		final LinearLayout.LayoutParams groupButtonLayout = (LinearLayout.LayoutParams) findViewById(IdRes.sortButton).getLayoutParams();
		groupButtonLayout.width = LayoutDimens.dimen48;
		groupButtonLayout.height = LayoutDimens.dimen49;
		groupButtonLayout.bottomMargin = LayoutDimens.dimen50;
		final LinearLayout.LayoutParams settings2Layout = (LinearLayout.LayoutParams) findViewById(IdRes.settingsButton).getLayoutParams();
		settings2Layout.width = LayoutDimens.dimen51;
		settings2Layout.height = LayoutDimens.dimen52;
		settings2Layout.bottomMargin = LayoutDimens.dimen53;
		final AbsoluteLayout.LayoutParams overlayLayout = (AbsoluteLayout.LayoutParams) findViewById(IdRes.adContent).getLayoutParams();
		overlayLayout.width = LayoutDimens.dimen84;
		overlayLayout.height = LayoutDimens.dimen85;
		final LinearLayout.LayoutParams overlayLayout2 = (LinearLayout.LayoutParams) findViewById(IdRes.labelIcon).getLayoutParams();
		overlayLayout2.width = LayoutDimens.dimen93;
		overlayLayout2.height = LayoutDimens.dimen94;
		final LinearLayout.LayoutParams textLayout = (LinearLayout.LayoutParams) labelText.getLayoutParams();
		textLayout.topMargin = LayoutDimens.dimen95;
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.dimen96);
		// Runs last so that the taller grid heights set by collapseAdArea overwrite the ones just
		// assigned above. In the other order, the orientation branch would shrink the grid back.
		if (!standard.com.mediapad.AppManager.running) {
			collapseAdArea();
		}
	}

	/**
	 * Hides the ad area and gives its height to the grid. Clearing AppManager.running makes every
	 * later adjustLayout call collapse the area again.
	 */
	final void collapseAdArea() {
		standard.com.mediapad.AppManager.running = false;
		// When there is a sub ad view, only it is hidden and the outer ad layout stays visible;
		// otherwise the whole ad layout goes.
		if (subAdView != null) {
			subAdView.setVisibility(View.GONE);
		} else {
			adLayout.setVisibility(View.GONE);
		}
		final LinearLayout.LayoutParams gridLayout = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// The grid's portrait height plus one ad-sized slot and one vertical spacing. In
			// design units that is 700 + 220 + 20 = 940; in landscape the line below gives 460 +
			// 220 + 20 = 700.
			gridLayout.height = LayoutDimens.dimen71 + LayoutDimens.dimen102 + LayoutDimens.dimen75;
		} else {
			gridLayout.height = LayoutDimens.dimen69 + LayoutDimens.dimen102 + LayoutDimens.dimen73;
		}
		// These shared grid settings change at the same point the ad area disappears, so the
		// adapter's refill below sees them.
		PlatformConfig.coverSpan = 4;
		PlatformConfig.gridSpan = 3;
		PlatformConfig.levelMin = 3;
		PlatformConfig.levelMid = 4;
		// Skipped when the grid adapter has not been created yet. Otherwise its empty cells are
		// filled and the grid redrawn.
		if (listAdapter != null) {
			listAdapter.fillEmptyCells();
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Changes only the flag, so the next switch click treats the screen as pager mode and goes
	 * back to grid mode.
	 */
	static void setPagerMode(final BelvilioAct activity) {
		activity.showMode = 1;
	}

	/**
	 * Clears stored magazine data. When initialized is false it empties the three cache tables;
	 * otherwise it delegates to MagazineUpdater.clearAll.
	 */
	static void syncData(final BelvilioAct activity) {
		if (!activity.initialized) {
			// The three resets run under AppManager.EMPTY_BYTES, so other holders of that lock see
			// either all of them or none.
			synchronized (AppManager.EMPTY_BYTES) {
				// Each DAO is opened, emptied and closed in turn inside the lock. An exception
				// from any step leaves the later tables untouched.
				final MagazineCacheDao localRecords = new MagazineCacheDao(false);
				localRecords.deleteAll();
				localRecords.close();
				final StoryCacheDao cacheRecords = new StoryCacheDao();
				cacheRecords.deleteAll();
				cacheRecords.close();
				final CyclicCacheDao indexRecords = new CyclicCacheDao();
				indexRecords.clearAll();
				indexRecords.close();
			}
		} else {
			MagazineUpdater.clearAll();
		}
	}

	/**
	 * Drops the shared content list and clears the image cache of the effect engine chosen by
	 * EffectConfig.legacyEffect. The remaining release work then runs in ReleaseTask on a separate
	 * thread, so this method returns without waiting for it.
	 */
	static void releaseResources(final BelvilioAct activity) {
		AppManager.contentList = null;
		if (EffectConfig.legacyEffect) {
			EffectCache.instance.clear();
		} else {
			LayoutJsonParser.imageLoader.clearCache();
		}
		new Thread(new ReleaseTask(activity)).start();
	}

	/**
	 * Stops the download service that onCreate started.
	 */
	static void stopServices(final BelvilioAct activity) {
		activity.stopService(new Intent(activity, DownloadService.class));
	}

	/**
	 * Returns the effect view to its first page.
	 */
	public final void resetEffect() {
		effectController.setCurrentPage(0);
	}

	/**
	 * Page changes are ignored here.
	 */
	@Override
	public final void onPageChanged(final int pageIndex) {
	}

	/**
	 * Content updates are ignored here, even though onResume registers this activity as a
	 * listener.
	 */
	@Override
	public final void onContentUpdate(final Content content) {
	}

	/**
	 * Returning true marks the event as consumed without passing it to any view, which blocks all
	 * touch input while the overlay is visible. A missing or hidden overlay lets events through
	 * normally.
	 */
	@Override
	public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
		return ((overlayView != null) && (overlayView.getVisibility() == View.VISIBLE)) ? true : super.dispatchTouchEvent(motionEvent);
	}

	/**
	 * Results from started activities are ignored, and the superclass is not called.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	}

	/**
	 * Matches the clicked view by reference against the fields set in onCreate; a view that
	 * matches none is ignored.
	 */
	@Override
	public void onClick(final View v) {
		if (v == menuButton) {
			// Built on first use with the orientation at that moment and reused afterwards.
			if (shareDialog == null) {
				shareDialog = new ShareMenuDialog(BelvilioAct.this, orientation);
			}
			shareDialog.show();
		} else if (v == switchButton) {
			// Switching from pager to grid mode. The adapter refresh is posted rather than run
			// inline, so it runs after the current click handling returns on the main thread.
			if (showMode == 1) {
				viewSwitcher.setDisplayedChild(0);
				if (listAdapter != null) {
					uiHandler.post(new NotifyAdapterTask(this));
				}
				switchButton.setBackgroundResource(DrawableRes.gridModeBackground);
				showMode = 0;
			} else {
				// Switching from grid to pager mode. The pager reload is posted only when a pager
				// adapter exists.
				viewSwitcher.setDisplayedChild(1);
				if (searchAdapter != null) {
					uiHandler.post(new ReloadRunnable(this));
				}
				switchButton.setBackgroundResource(DrawableRes.pagerModeBackground);
				showMode = 1;
			}
		} else if (v == takePhotoButton) {
			// Opens the cover photo screen; no result is expected, and onActivityResult ignores
			// results anyway.
			final Intent cameraIntent = new Intent(BelvilioAct.this, CoverTakephotoActivity.class);
			startActivity(cameraIntent);
		} else if (v == filterButton) {
			if (filterDialog == null) {
				filterDialog = new ScanDialog(BelvilioAct.this, orientation);
			}
			filterDialog.show();
		} else if (v == sortButton) {
			if (sortDialog == null) {
				sortDialog = new MultiButtonDialog(BelvilioAct.this, orientation);
				// The anchor is set once, when the dialog is created.
				sortDialog.setAnchorView(anchorView);
			}
			sortDialog.show();
		} else if (v == moreButton) {
			// Not null-checked because onCreate creates it before any click listener is
			// registered.
			moreDialog.show();
		} else if (v == settingsButton) {
			settingsDialog.show();
		}
	}

	/**
	 * Order matters. Dimensions come first because adjustLayout reads them, the layout must be set
	 * before views are looked up, and the worker thread must start before its looper is requested.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Scales the layout sizes, designed for an 800 x 1280 screen, to this device.
		LayoutDimens.dimen2 = DensityUtil.scale(800, scale);
		// Integer arithmetic truncates the result. For dimen2 = 800: 800 * 1024 = 819200, and
		// 819200 / 768 = 1066, losing the fraction 0.67.
		LayoutDimens.dimen1 = (LayoutDimens.dimen2 * 1024) / 768;
		LayoutDimens.dimen3 = DensityUtil.scale(800, scale);
		// The same 1024 / 768 ratio is applied to dimen3, giving 1066 when dimen3 is 800.
		LayoutDimens.dimen4 = (LayoutDimens.dimen3 * 1024) / 768;
		LayoutDimens.dimen5 = DensityUtil.scale(1280, scale);
		LayoutDimens.dimen6 = DensityUtil.scale(800, scale);
		LayoutDimens.dimen7 = DensityUtil.scale(800, scale);
		LayoutDimens.dimen8 = DensityUtil.scale(1280, scale);
		LayoutDimens.dimen9 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen10 = DensityUtil.scale(1280, scale);
		LayoutDimens.dimen11 = DensityUtil.scale(800, scale);
		LayoutDimens.dimen12 = DensityUtil.scale(800, scale);
		LayoutDimens.dimen13 = DensityUtil.scale(1280, scale);
		LayoutDimens.dimen14 = DensityUtil.scale(45, scale);
		LayoutDimens.dimen15 = DensityUtil.scale(45, scale);
		LayoutDimens.dimen16 = DensityUtil.scale(261, scale);
		LayoutDimens.dimen17 = DensityUtil.scale(728, scale);
		LayoutDimens.dimen18 = DensityUtil.scale(711, scale);
		LayoutDimens.dimen19 = DensityUtil.scale(221, scale);
		LayoutDimens.dimen20 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen21 = DensityUtil.scale(221, scale);
		LayoutDimens.dimen22 = DensityUtil.scale(221, scale);
		LayoutDimens.dimen23 = DensityUtil.scale(728, scale);
		LayoutDimens.dimen24 = DensityUtil.scale(0, scale);
		LayoutDimens.dimen25 = DensityUtil.scale(711, scale);
		LayoutDimens.dimen26 = DensityUtil.scale(221, scale);
		LayoutDimens.dimen27 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen28 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen29 = DensityUtil.scale(42, scale);
		LayoutDimens.dimen30 = DensityUtil.scale(150, scale);
		LayoutDimens.dimen31 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen32 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen33 = DensityUtil.scale(150, scale);
		LayoutDimens.dimen34 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen35 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen36 = DensityUtil.scale(150, scale);
		LayoutDimens.dimen37 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen38 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen39 = DensityUtil.scale(150, scale);
		LayoutDimens.dimen40 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen41 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen42 = DensityUtil.scale(150, scale);
		LayoutDimens.dimen43 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen44 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen45 = DensityUtil.scale(150, scale);
		LayoutDimens.dimen46 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen47 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen48 = DensityUtil.scale(150, scale);
		LayoutDimens.dimen49 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen50 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen51 = DensityUtil.scale(150, scale);
		LayoutDimens.dimen52 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen53 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen54 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen55 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen56 = DensityUtil.scale(953, scale);
		LayoutDimens.dimen57 = DensityUtil.scale(728, scale);
		LayoutDimens.dimen58 = DensityUtil.scale(711, scale);
		LayoutDimens.dimen59 = DensityUtil.scale(967, scale);
		LayoutDimens.dimen60 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen61 = DensityUtil.scale(43, scale);
		LayoutDimens.dimen62 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen63 = DensityUtil.scale(895, scale);
		LayoutDimens.dimen64 = DensityUtil.scale(684, scale);
		LayoutDimens.dimen65 = DensityUtil.scale(684, scale);
		LayoutDimens.dimen66 = DensityUtil.scale(696, scale);
		LayoutDimens.dimen67 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen68 = DensityUtil.scale(952, scale);
		LayoutDimens.dimen69 = DensityUtil.scale(460, scale);
		LayoutDimens.dimen70 = DensityUtil.scale(710, scale);
		LayoutDimens.dimen71 = DensityUtil.scale(700, scale);
		LayoutDimens.dimen72 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen73 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen74 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen75 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen76 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen77 = DensityUtil.scale(700, scale);
		LayoutDimens.dimen78 = DensityUtil.scale(240, scale);
		LayoutDimens.dimen79 = DensityUtil.scale(700, scale);
		LayoutDimens.dimen80 = DensityUtil.scale(220, scale);
		LayoutDimens.dimen81 = DensityUtil.scale(4, scale);
		LayoutDimens.dimen82 = DensityUtil.scale(28, scale);
		LayoutDimens.dimen83 = DensityUtil.scale(4, scale);
		LayoutDimens.dimen84 = DensityUtil.scale(700, scale);
		LayoutDimens.dimen85 = DensityUtil.scale(220, scale);
		LayoutDimens.dimen86 = DensityUtil.scale(220, scale);
		LayoutDimens.dimen87 = DensityUtil.scale(220, scale);
		LayoutDimens.dimen88 = DensityUtil.scale(700, scale);
		LayoutDimens.dimen89 = DensityUtil.scale(700, scale);
		LayoutDimens.dimen90 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen91 = DensityUtil.scale(4, scale);
		LayoutDimens.dimen92 = DensityUtil.scale(4, scale);
		LayoutDimens.dimen93 = DensityUtil.scale(80, scale);
		LayoutDimens.dimen94 = DensityUtil.scale(80, scale);
		LayoutDimens.dimen95 = DensityUtil.scale(3, scale);
		LayoutDimens.dimen96 = DensityUtil.scale(25, scale);
		LayoutDimens.dimen97 = DensityUtil.scale(220, scale);
		LayoutDimens.dimen98 = DensityUtil.scale(220, scale);
		LayoutDimens.dimen99 = DensityUtil.scale(220, scale);
		LayoutDimens.dimen100 = DensityUtil.scale(220, scale);
		LayoutDimens.dimen101 = DensityUtil.scale(220, scale);
		LayoutDimens.dimen102 = DensityUtil.scale(220, scale);
		LayoutDimens.dimen103 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen104 = DensityUtil.scale(103, scale);
		LayoutDimens.dimen105 = DensityUtil.scale(132, scale);
		LayoutDimens.dimen106 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen107 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen108 = DensityUtil.scale(14, scale);
		LayoutDimens.dimen109 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen110 = DensityUtil.scale(13, scale);
		LayoutDimens.dimen111 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen112 = DensityUtil.scale(13, scale);
		LayoutDimens.dimen113 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen114 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen115 = DensityUtil.scale(35, scale);
		LayoutDimens.dimen116 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen117 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen118 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen119 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen120 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen121 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen122 = DensityUtil.scale(120, scale);
		LayoutDimens.dimen123 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen124 = DensityUtil.scale(495, scale);
		LayoutDimens.dimen125 = DensityUtil.scale(660, scale);
		LayoutDimens.dimen126 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen127 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen128 = DensityUtil.scale(660, scale);
		LayoutDimens.dimen129 = DensityUtil.scale(21, scale);
		LayoutDimens.dimen130 = DensityUtil.scale(21, scale);
		LayoutDimens.dimen131 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen132 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen133 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen134 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen135 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen136 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen137 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen138 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen139 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen140 = DensityUtil.scale(145, scale);
		LayoutDimens.dimen141 = DensityUtil.scale(145, scale);
		LayoutDimens.dimen142 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen143 = DensityUtil.scale(272, scale);
		LayoutDimens.dimen144 = DensityUtil.scale(360, scale);
		LayoutDimens.dimen145 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen146 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen147 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen148 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen149 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen150 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen151 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen152 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen153 = DensityUtil.scale(180, scale);
		LayoutDimens.dimen154 = DensityUtil.scale(25, scale);
		LayoutDimens.dimen155 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen156 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen157 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen158 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen159 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen160 = DensityUtil.scale(180, scale);
		LayoutDimens.dimen161 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen162 = DensityUtil.scale(19, scale);
		LayoutDimens.dimen163 = DensityUtil.scale(11, scale);
		LayoutDimens.dimen164 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen165 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen166 = DensityUtil.scale(514, scale);
		LayoutDimens.dimen167 = DensityUtil.scale(540, scale);
		LayoutDimens.dimen168 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen169 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen170 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen171 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen172 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen173 = DensityUtil.scale(32, scale);
		LayoutDimens.dimen174 = DensityUtil.scale(32, scale);
		LayoutDimens.dimen175 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen176 = DensityUtil.scale(32, scale);
		LayoutDimens.dimen177 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen178 = DensityUtil.scale(22, scale);
		LayoutDimens.dimen179 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen180 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen181 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen182 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen183 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen184 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen185 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen186 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen187 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen188 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen189 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen190 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen191 = DensityUtil.scale(22, scale);
		LayoutDimens.dimen192 = DensityUtil.scale(79, scale);
		LayoutDimens.dimen193 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen194 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen195 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen196 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen197 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen198 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen199 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen200 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen201 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen202 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen203 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen204 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen205 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen206 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen207 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen208 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen209 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen210 = DensityUtil.scale(32, scale);
		LayoutDimens.dimen211 = DensityUtil.scale(32, scale);
		LayoutDimens.dimen212 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen213 = DensityUtil.scale(22, scale);
		LayoutDimens.dimen214 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen215 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen216 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen217 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen218 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen219 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen220 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen221 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen222 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen223 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen224 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen225 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen226 = DensityUtil.scale(80, scale);
		LayoutDimens.dimen227 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen228 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen229 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen230 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen231 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen232 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen233 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen234 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen235 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen236 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen237 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen238 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen239 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen240 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen241 = DensityUtil.scale(22, scale);
		LayoutDimens.dimen242 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen243 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen244 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen245 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen246 = DensityUtil.scale(32, scale);
		LayoutDimens.dimen247 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen248 = DensityUtil.scale(22, scale);
		LayoutDimens.dimen249 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen250 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen251 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen252 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen253 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen254 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen255 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen256 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen257 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen258 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen259 = DensityUtil.scale(32, scale);
		LayoutDimens.dimen260 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen261 = DensityUtil.scale(22, scale);
		LayoutDimens.dimen262 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen263 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen264 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen265 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen266 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen267 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen268 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen269 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen270 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen271 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen272 = DensityUtil.scale(280, scale);
		LayoutDimens.dimen273 = DensityUtil.scale(280, scale);
		LayoutDimens.dimen274 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen275 = DensityUtil.scale(22, scale);
		LayoutDimens.dimen276 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen277 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen278 = DensityUtil.scale(8, scale);
		LayoutDimens.dimen279 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen280 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen281 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen282 = DensityUtil.scale(8, scale);
		LayoutDimens.dimen283 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen284 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen285 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen286 = DensityUtil.scale(8, scale);
		LayoutDimens.dimen287 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen288 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen289 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen290 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen291 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen292 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen293 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen294 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen295 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen296 = DensityUtil.scale(280, scale);
		LayoutDimens.dimen297 = DensityUtil.scale(280, scale);
		LayoutDimens.dimen298 = DensityUtil.scale(272, scale);
		LayoutDimens.dimen299 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen300 = DensityUtil.scale(360, scale);
		LayoutDimens.dimen301 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen302 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen303 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen304 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen305 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen306 = DensityUtil.scale(180, scale);
		LayoutDimens.dimen307 = DensityUtil.scale(25, scale);
		LayoutDimens.dimen308 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen309 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen310 = DensityUtil.scale(210, scale);
		LayoutDimens.dimen311 = DensityUtil.scale(17, scale);
		LayoutDimens.dimen312 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen313 = DensityUtil.scale(600, scale);
		LayoutDimens.dimen314 = DensityUtil.scale(180, scale);
		LayoutDimens.dimen315 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen316 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen317 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen318 = DensityUtil.scale(97, scale);
		LayoutDimens.dimen319 = DensityUtil.scale(126, scale);
		LayoutDimens.dimen320 = DensityUtil.scale(92, scale);
		LayoutDimens.dimen321 = DensityUtil.scale(14, scale);
		LayoutDimens.dimen322 = DensityUtil.scale(15, scale);
		LayoutDimens.dimen323 = DensityUtil.scale(272, scale);
		LayoutDimens.dimen324 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen325 = DensityUtil.scale(360, scale);
		LayoutDimens.dimen326 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen327 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen328 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen329 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen330 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen331 = DensityUtil.scale(180, scale);
		LayoutDimens.dimen332 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen333 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen334 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen335 = DensityUtil.scale(180, scale);
		LayoutDimens.dimen336 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen337 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen338 = DensityUtil.scale(50, scale);
		LayoutDimens.dimen339 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen340 = DensityUtil.scale(514, scale);
		LayoutDimens.dimen341 = DensityUtil.scale(540, scale);
		LayoutDimens.dimen342 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen343 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen344 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen345 = DensityUtil.scale(47, scale);
		LayoutDimens.dimen346 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen347 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen348 = DensityUtil.scale(47, scale);
		LayoutDimens.dimen349 = DensityUtil.scale(27, scale);
		LayoutDimens.dimen350 = DensityUtil.scale(27, scale);
		LayoutDimens.dimen351 = DensityUtil.scale(27, scale);
		LayoutDimens.dimen352 = DensityUtil.scale(5, scale);
		LayoutDimens.dimen353 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen354 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen355 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen356 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen357 = DensityUtil.scale(420, scale);
		LayoutDimens.dimen358 = DensityUtil.scale(420, scale);
		LayoutDimens.dimen359 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen360 = DensityUtil.scale(420, scale);
		LayoutDimens.dimen361 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen362 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen363 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen364 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen365 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen366 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen367 = DensityUtil.scale(130, scale);
		LayoutDimens.dimen368 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen369 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen370 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen371 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen372 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen373 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen374 = DensityUtil.scale(40, scale);
		LayoutDimens.dimen375 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen376 = DensityUtil.scale(10, scale);
		LayoutDimens.dimen377 = DensityUtil.scale(18, scale);
		LayoutDimens.dimen378 = DensityUtil.scale(24, scale);
		LayoutDimens.dimen379 = DensityUtil.scale(30, scale);
		LayoutDimens.dimen380 = DensityUtil.scale(20, scale);
		LayoutDimens.dimen381 = DensityUtil.scale(512, scale);
		LayoutDimens.dimen382 = DensityUtil.scale(532, scale);
		LayoutDimens.dimen383 = DensityUtil.scale(20, scale);
		// Only these two version types choose a layout here. The lookups below search whichever
		// one was set.
		if (VersionHolder.currentVersion == VersionType.VERSION_TYPE_150) {
			setContentView(LayoutRes.mainV150);
		} else if (VersionHolder.currentVersion == VersionType.VERSION_TYPE_165) {
			setContentView(LayoutRes.mainV165);
		}
		anchorView = findViewById(IdRes.anchorLayout);
		viewSwitcher = (ViewSwitcher) findViewById(IdRes.viewSwitcher);
		labelText = (TextView) findViewById(IdRes.labelText);
		overlayView = findViewById(IdRes.overlay);
		footerView = findViewById(IdRes.footerButton);
		menuButton = findViewById(IdRes.menuButton);
		switchButton = findViewById(IdRes.switchButton);
		takePhotoButton = findViewById(IdRes.takePhotoButton);
		filterButton = findViewById(IdRes.filterButton);
		sortButton = findViewById(IdRes.sortButton);
		gridView = (GridView) findViewById(IdRes.gridView);
		// A color of 0 is fully transparent, so grid items show no selection highlight.
		gridView.setSelector(new ColorDrawable(0));
		gestureView = findViewById(IdRes.gestureArea);
		viewPager = (MainViewPager) findViewById(IdRes.viewPager);
		moreButton = findViewById(IdRes.moreButton);
		settingsButton = findViewById(IdRes.settingsButton);
		subAdView = findViewById(IdRes.subAd);
		adLayout = (AdAbsoluteLayout) findViewById(IdRes.adLayout);
		// 10 is Thread.MAX_PRIORITY. The thread must be started before getLooper is called below,
		// because HandlerThread.getLooper returns null for a thread that is not alive.
		workerThread.setPriority(10);
		workerThread.start();
		notifyHelper = new DownloadNotifier(this);
		// Clears any download notification left from earlier, and resets the shared loaded flag.
		notifyHelper.notificationManager.cancel(NotifyRes.download);
		DownloadNotifier.sLoaded = false;
		dataSource = (DownloadManagerImpl) standard.com.mediapad.AppManager.getStorage();
		dataCache = new standard.com.mediapad.download.DownloadMarker();
		statsHelper = standard.com.mediapad.AppManager.getStorage();
		// Must be read before the settings and more dialogs are built, because both receive it.
		orientation = getResources().getConfiguration().orientation;
		settingsDialog = new GridDialog(this, orientation);
		moreDialog = new CategoryFilterDialog(this, orientation, new SearchTextListener(this));
		mediaUrl = AppManager.homeUrl;
		Logger.logInfo("URL:" + mediaUrl);
		// Both receivers listen for custom actions and stay registered until onDestroy.
		belvilioReceiver = new DownloadReceiver3(this, (byte) 0);
		final IntentFilter belvilioFilter = new IntentFilter();
		belvilioFilter.addAction("chenghua.com.mediapad.BELVILIO_RECEIVER");
		registerReceiver(belvilioReceiver, belvilioFilter);
		pushReceiver = new PushFinishReceiver(this, (byte) 0);
		final IntentFilter pushFilter = new IntentFilter();
		pushFilter.addAction("chenghua.com.mediapad.PUSH_RECEIVER");
		registerReceiver(pushReceiver, pushFilter);
		// Each worker handler gets one empty message, so its work starts on the worker thread, off
		// the main thread. onResume can send the download check again.
		DownloadCheckHandler checkHandler = new DownloadCheckHandler(this, workerThread.getLooper());
		checkHandler.sendMessage(checkHandler.obtainMessage());
		LoopAdHandler loopHandler = new LoopAdHandler(this, workerThread.getLooper());
		loopHandler.sendMessage(loopHandler.obtainMessage());
		// Started here and stopped by stopServices.
		startService(new Intent(BelvilioAct.this, DownloadService.class));
		footerView.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		// Gestures on the gesture area go through this detector, which the touch listener feeds.
		final GestureDetector gesture = new GestureDetector(new ActivityGestureListener(this, this, gestureView));
		gestureView.setClickable(true);
		gestureView.setOnTouchListener(new GestureTouchListener(this, gesture));
		adLayout.setHideListener(new ActivityRefreshListener(this));
		// Only these two listener assignments are guarded against a missing view.
		if (moreButton != null) {
			moreButton.setOnClickListener(BelvilioAct.this);
		}
		if (settingsButton != null) {
			settingsButton.setOnClickListener(BelvilioAct.this);
		}
		// Runs after every view field it uses has been found, and only for VERSION_TYPE_165.
		if (VersionHolder.currentVersion == VersionType.VERSION_TYPE_165) {
			adjustLayout();
		}
		appStatus = new com.belvilio.mmutils.UpdateChecker();
		// Builds the update checker that onRestart inspects, then starts ChannelReportTask on its
		// own thread.
		new Thread(new ChannelReportTask(this)).start();
	}

	/**
	 * Undoes the registrations made in onCreate. Quitting the looper drops any messages still
	 * queued for the worker handlers.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.logError("onDestroy");
		unregisterReceiver(belvilioReceiver);
		unregisterReceiver(pushReceiver);
		workerThread.quit();
	}

	/**
	 * The first back press, with a repeat count of 0, shows the exit confirmation instead of
	 * leaving. Held-down repeats fall through to the default handling.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		Logger.logError("onKeyDown");
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// hasDownload is true only when the download list is non-null and non-empty; the
			// dialog receives it together with the list itself.
			boolean hasDownload = false;
			final List holders = ((DownloadManagerImpl) standard.com.mediapad.AppManager.getStorage()).getDownloads();
			if ((holders != null) && !holders.isEmpty()) {
				hasDownload = true;
			}
			if (backDialog == null) {
				backDialog = new ConfirmDialog(this, StyleRes.exitDialog);
			}
			// Returning true below consumes the back key, so the activity stays open until the
			// confirm callback acts.
			backDialog.showConfirm(uiHandler, new BelvilioExitCallback(this, holders), hasDownload);
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Starts BelvilioFinishTask on a new thread, then lets the default key handling run as
			// well.
			new Thread(new BelvilioFinishTask(this)).start();
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Stops download updates while the activity is not in the foreground; onResume adds the
	 * listener back.
	 */
	@Override
	protected void onPause() {
		paused = 1;
		statsHelper.removeListener(this);
		super.onPause();
	}

	/**
	 * Coming back to the activity finishes it when the update checker holds a dialog marked
	 * dismissable.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if ((appStatus.alertDialog != null) && appStatus.alertDialog.dismissable) {
			finish();
		}
	}

	/**
	 * Uses the keys written in onSaveInstanceState, with 0 when a key is missing. Each view is
	 * null-checked because restoring may happen before it is found.
	 */
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		showMode = savedInstanceState.getInt("show_mode", 0);
		if (viewSwitcher != null) {
			// Puts the button background back in line with the restored mode, so the next switch
			// click toggles in the right direction.
			viewSwitcher.setDisplayedChild(showMode);
			if (showMode == 1) {
				switchButton.setBackgroundResource(DrawableRes.pagerModeBackground);
			} else {
				switchButton.setBackgroundResource(DrawableRes.gridModeBackground);
			}
		}
		if (gridView != null) {
			gridView.setSelection(savedInstanceState.getInt("FirstVisiblePosition", 0));
		}
		if (viewPager != null) {
			viewPager.setCurrentItem(savedInstanceState.getInt("CurrentItem", 0), false);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * A true reflush_flag is cleared and committed before the check is sent, so each time the flag
	 * is set it triggers exactly one extra download check.
	 */
	@Override
	protected void onResume() {
		paused = 0;
		this.statsHelper.addListener(this);
		if (AppManager.prefs.getBoolean("reflush_flag", false)) {
			AppManager.prefsEditor.putBoolean("reflush_flag", false);
			AppManager.prefsEditor.commit();
			// Uses the same worker looper as the check sent from onCreate.
			final DownloadCheckHandler checkHandler = new DownloadCheckHandler(this, this.workerThread.getLooper());
			checkHandler.sendMessage(checkHandler.obtainMessage());
		}
		super.onResume();
	}

	/**
	 * Stores the mode, the grid's first visible position and the pager's current item under the
	 * keys onRestoreInstanceState reads back.
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		outState.putInt("show_mode", showMode);
		if (gridView != null) {
			outState.putInt("FirstVisiblePosition", gridView.getFirstVisiblePosition());
		}
		if (viewPager != null) {
			outState.putInt("CurrentItem", viewPager.getCurrentItem());
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Every start resets the stored magazine page index to 0, registers the bind result receiver
	 * and runs a fresh network availability check.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Logger.logError("onStart...");
		AppManager.prefsEditor.putInt("mag_old_page_index", 0);
		AppManager.prefsEditor.commit();
		final IntentFilter filter = new IntentFilter();
		// Success and failure actions for two weibo services all go to the same receiver.
		filter.addAction("com.belvilio.effect.action.weibo.sina.bind_failed");
		filter.addAction("com.belvilio.effect.action.weibo.sina.bind_success");
		filter.addAction("com.belvilio.effect.action.weibo.tencent.bind_failed");
		filter.addAction("com.belvilio.effect.action.weibo.tencent.bind_success");
		registerReceiver(weiboBindReceiver, filter);
		updater = new NetworkChecker(this, uiHandler);
		updater.isNetworkAvailable();
	}

	/**
	 * Unregisters the receiver that onStart registered, so start and stop stay balanced.
	 */
	@Override
	protected void onStop() {
		unregisterReceiver(weiboBindReceiver);
		super.onStop();
	}
}
