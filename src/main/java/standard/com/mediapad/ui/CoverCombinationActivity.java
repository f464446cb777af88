/*
 * Screen that combines a back image and a front image, both loaded from URLs passed in the intent,
 * into a cover. It lets the user drag the back image after holding a touch for more than 300 ms.
 * onCreate sizes the cover area, the buttons and a share popup from BaseAct's scale and
 * LayoutDimens. It fills the popup's list with share targets whose AppConfig flags are on.
 * executeCoverTask grabs the capture view's drawing cache and hands it, with a handler built from
 * the activity and callback, to a new background thread.
 */
package standard.com.mediapad.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.res.values.ArrayRes;
import app.res.values.DrawableRes;
import app.res.values.IdRes;
import app.res.values.LayoutRes;
import app.res.values.StyleRes;
import com.belvilio.effect.AppConfig;
import com.belvilio.effect.bean.KeyValue;
import com.belvilio.effect.bean.PageState;
import com.belvilio.effect.share.ShareManager;
import com.belvilio.effectX.image.SizeScaler;
import standard.com.mediapad.adapter.EffectListAdapter;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.dialog.PopupDialog;
import standard.com.mediapad.download2.ImageLoader;
import standard.com.mediapad.download2.ImageLoader2;

public class CoverCombinationActivity extends BaseAct implements
		OnTouchListener {
	ImageView backImage;
	ImageView frontImage;
	View captureView;
	ProgressBar loadingBar;
	ImageView closeButton;
	ImageView confirmButton;
	ImageLoader frontLoader;
	ImageLoader2 backLoader;
	ShareManager shareMenu;
	KeyValue titleBean;
	String backUrl;
	String frontUrl;
	String title;
	ProgressDialog loadingDialog;
	int orientation;
	PopupDialog popupDialog;

	private ListView listView;
	private List itemList;
	View listContainer;

	/**
	 * -1 means no touch in progress; ACTION_DOWN sets these and ACTION_UP resets them.
	 */
	float lastTouchX = -1, lastTouchY = -1;
	long touchDownTime = -1;
	/**
	 * Filled on the first touch, when layout has run; before layout, getWidth and getHeight return
	 * 0.
	 */
	int coverWidth = -1, coverHeight = -1;

	// 截取封面视图并在后台线程处理
	static void executeCoverTask(CoverCombinationActivity activity, ResultCallback callback) {
		// The handler is built on the calling thread before the worker starts, so the runnable can
		// report back through it.
		CoverCombinationHandler handler = new CoverCombinationHandler(activity, callback);
		// Enabling the cache first makes getDrawingCache build it from the view's current content;
		// otherwise it may return null.
		activity.captureView.setDrawingCacheEnabled(true);
		Bitmap drawingCache = activity.captureView.getDrawingCache();
		new Thread(new BitmapSaveRunnable(activity, drawingCache, handler)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_cover1);
		// Runs right after BaseAct has computed scale, and before any LayoutDimens value is read
		// further down.
		LayoutDimens.applyScale(scale);
		orientation = this.getResources().getConfiguration().orientation;
		captureView = findViewById(IdRes.captureView);
		backImage = (ImageView) findViewById(IdRes.backImage);
		frontImage = (ImageView) findViewById(IdRes.frontImage);
		frontImage.setClickable(true);
		frontImage.setOnTouchListener(CoverCombinationActivity.this);
		loadingBar = (ProgressBar) findViewById(IdRes.loadingBar);
		closeButton = (ImageView) findViewById(IdRes.closeButton);
		closeButton.setOnClickListener(new FinishOnClickListener(this));
		confirmButton = (ImageView) findViewById(IdRes.confirmButton);
		confirmButton.setOnClickListener(new CoverClickListener(this));
		Intent intent = getIntent();
		if (intent != null) {
			backUrl = intent.getStringExtra("back_url");
			frontUrl = intent.getStringExtra("front_url");
			title = intent.getStringExtra("title");
		}
		frontLoader = new ImageLoader();
		backLoader = new ImageLoader2();
		// Both URLs must be non-null and non-empty; if either is missing, neither image loads and
		// loadingBar stays visible.
		if (backUrl != null && !"".equals(backUrl) && frontUrl != null
				&& !"".equals(frontUrl)) {
			// A non-null return means the bitmap was available at once, so it is shown and the
			// spinner hidden; on null, the outcome is left to CoverBitmapCallback.
			Bitmap bitmap = frontLoader.loadBitmapAsync(frontUrl, this,
					new CoverBitmapCallback(this));
			if (bitmap != null) {
				frontImage.setImageBitmap(bitmap);
				loadingBar.setVisibility(View.GONE);
			}
			Bitmap bitmap2 = backLoader.loadBitmap(backUrl, backImage,
					new CoverImageCallback2(this));
			if (bitmap2 != null) {
				backImage.setImageBitmap(bitmap2);
			}
		}
		loadingDialog = new ProgressDialog(this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setMessage("Loading...");
		titleBean = new KeyValue();
		titleBean.setValue(title);
		shareMenu = new ShareManager(this);
		itemList = new ArrayList();
		// Indexed by position in the share menu string array, not in itemList, so each icon stays
		// paired with its label after filtering; the array must have at least as many entries as
		// the menu, or the lookup overflows.
		int[] images = { DrawableRes.sharenew_weixin, DrawableRes.sharenew_sina,
				DrawableRes.sharenew_qzone, DrawableRes.sharenew_douban,
				DrawableRes.sharenew_evernote, DrawableRes.sharenew_email,
				DrawableRes.sharenew_instapaper, DrawableRes.dotted_8 };
		String[] menus = getResources().getStringArray(ArrayRes.page_view_share_menu);
		// Targets are dropped by matching a substring in their label, e.g. a label containing 新浪
		// is skipped while shareSinaEnabled is false.
		for (int menuIndex = 0; menuIndex < menus.length; menuIndex++) {
			if (!AppConfig.shareSinaEnabled
					&& menus[menuIndex].contains("新浪")) {
				continue;
			}
			if (!AppConfig.shareTencentEnabled
					&& menus[menuIndex].contains("腾讯")) {
				continue;
			}
			if (!AppConfig.shareWeixinEnabled
					&& menus[menuIndex].contains("微信")) {
				continue;
			}
			if (!AppConfig.shareDoubanEnabled
					&& menus[menuIndex].contains("豆瓣")) {
				continue;
			}
			if (!AppConfig.shareEvernoteEnabled
					&& menus[menuIndex].contains("Evernote")) {
				continue;
			}
			if (!AppConfig.shareInstapaperEnabled
					&& menus[menuIndex].contains("Instapaper")) {
				continue;
			}
			PageState pageState = new PageState();
			pageState.setKey(menus[menuIndex]);
			// The drawable id goes in through setSelectedIndex and the original menu position
			// through setCount, so a kept item still knows its index in the full array.
			pageState.setSelectedIndex(images[menuIndex]);
			pageState.setCount(menuIndex);
			itemList.add(pageState);
		}
		popupDialog = new PopupDialog(this, StyleRes.dialog);
		popupDialog.setSecondAnimation();
		popupDialog.setContentView(LayoutRes.activity_share_menu);
		listView = (ListView) popupDialog.findViewById(IdRes.shareList);
		// 修改listView高度
		listContainer = popupDialog.findViewById(IdRes.listContainer);
		// Popup height in design pixels is 150 plus 45 per enabled service: with all six on, 150 +
		// 270 = 420, times a scale of 1.35 gives 567 px.
		int height = 150;
		if (AppConfig.shareSinaEnabled) {
			height += 45;
		}
		if (AppConfig.shareTencentEnabled) {
			height += 45;
		}
		if (AppConfig.shareWeixinEnabled) {
			height += 45;
		}
		if (AppConfig.shareDoubanEnabled) {
			height += 45;
		}
		if (AppConfig.shareEvernoteEnabled) {
			height += 45;
		}
		if (AppConfig.shareInstapaperEnabled) {
			height += 45;
		}
		listContainer.getLayoutParams().height = (int) (height * scale);
		// With every target filtered out, the list gets no adapter but still receives the click
		// listener.
		if (itemList != null && !itemList.isEmpty()) {
			EffectListAdapter adapter = new EffectListAdapter(itemList,
					CoverCombinationActivity.this);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(new CoverCombinationItemListener(this));

		RelativeLayout.LayoutParams captureLp = (RelativeLayout.LayoutParams) captureView
				.getLayoutParams();
		// SizeScaler fields are static, so the value set here is shared across the app; an
		// undefined orientation leaves both them and the capture size unchanged.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			SizeScaler.scaleFirst = LayoutDimens.landscapeBaseSize / 800.0F;
			captureLp.width = LayoutDimens.coverLandscapeWidth;
			captureLp.height = LayoutDimens.coverLandscapeHeight;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			SizeScaler.scaleSecond = LayoutDimens.portraitBaseSize / 800.0F;
			captureLp.width = LayoutDimens.coverPortraitWidth;
			captureLp.height = LayoutDimens.coverPortraitHeight;
		}
		LinearLayout.LayoutParams closeLp = (LinearLayout.LayoutParams) closeButton
				.getLayoutParams();
		closeLp.width = LayoutDimens.closeWidth;
		closeLp.height = LayoutDimens.closeHeight;
		LinearLayout.LayoutParams confirmLp = (LinearLayout.LayoutParams) confirmButton
				.getLayoutParams();
		confirmLp.width = LayoutDimens.confirmWidth;
		confirmLp.height = LayoutDimens.confirmHeight;
		TextView dialog_title = (TextView) popupDialog
				.findViewById(IdRes.shareTitle);
		RelativeLayout.LayoutParams title_lp = (RelativeLayout.LayoutParams) dialog_title
				.getLayoutParams();
		// Fixed design sizes are multiplied by scale, e.g. a list width of 251 at scale 1.35
		// becomes 338 px.
		title_lp.topMargin = (int) (4 * scale);
		dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * scale);
		RelativeLayout.LayoutParams dialog_lp = (RelativeLayout.LayoutParams) listContainer
				.getLayoutParams();
		dialog_lp.width = (int) (251 * scale);
		int pl = (int) (10 * scale);
		listContainer.setPadding(pl, pl, pl, pl);
	}

	@Override
	protected void onDestroy() {
		// Only a request; the runtime may ignore it.
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both are -1 only until the first touch, so the back image is measured once.
		if (coverWidth == -1 && coverHeight == -1) {
			coverWidth = backImage.getWidth();
			coverHeight = backImage.getHeight();
		}
		// Raw screen coordinates are used so the deltas do not shift as the image scrolls under
		// the finger.
		float touchX = event.getRawX();
		float touchY = event.getRawY();
		long touchTime = System.currentTimeMillis();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastTouchX = touchX;
			lastTouchY = touchY;
			touchDownTime = touchTime;
			break;
		}
		// Clearing state here means the next gesture starts fresh from its own ACTION_DOWN.
		case MotionEvent.ACTION_UP: {
			lastTouchX = -1; // Up时重置
			lastTouchY = -1;
			touchDownTime = -1;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Moves within 300 ms of touch-down are ignored without updating lastTouchX/Y, so the
			// first accepted move applies the whole offset from the down point.
			long holdInterval = touchTime - touchDownTime;
			// 按住300ms再拖拽移动
			if (holdInterval > 300L) {
				float dx = touchX - lastTouchX;
				float dy = touchY - lastTouchY;
				int left = backImage.getLeft();
				int top = backImage.getTop();
				int right = coverWidth;
				int bottom = coverHeight;
				// Scrolling by the negated delta moves the content along with the finger: a drag
				// from x=100 to x=140 gives dx=40 and scrollBy(-40, …), shifting the picture 40 px
				// right.
				backImage.scrollBy(-(int) dx, -(int) dy);
				lastTouchX = touchX;
				lastTouchY = touchY;
			}
			break;
		}
		}
		// Returning false leaves the event to the front image's own handling, so its click still
		// works.
		return false;
	}
}
