/*
 * Shows one start-up page built from AppManager.currentContent, centred in a full-screen layout,
 * then moves on to the next screen. In debug mode PageViewBuilder builds the page directly;
 * otherwise a layout parser lays out page 0 into an absolute layout. A StartUpAdDelayThread is
 * started at the end of onCreate. onDestroy interrupts that thread and clears the handler, so
 * nothing queued on it runs after the screen is gone.
 */
package standard.com.mediapad.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.share.LayoutScaler;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.PageListener;

import java.util.ArrayList;
import java.util.List;

import app.belvilio.res.AnimRes;
import standard.com.mediapad.AppConfig;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.download2.DensityUtil;

public class StartUpADActivity extends BaseAct implements PageListener {
	
	private LayoutJsonParser effectPlayer;
	private Thread loadThread;
	
	Handler handler = new Handler();

	/**
	 * Shows the guide only once: showGuide is cleared before the guide starts, so later calls open
	 * the main screen instead. The next screen opens with the custom enter and exit animations,
	 * and this one finishes.
	 */
	static void startNextActivity(StartUpADActivity activity) {
		Intent intent;
		if (AppManager.showGuide) {
			AppManager.showGuide = false;
			intent = new Intent(activity, GuideActivity.class);
		} else {
			intent = new Intent(activity, BelvilioAct.class);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(AnimRes.activity_enter, AnimRes.activity_exit);
		activity.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout root = new RelativeLayout(this);
		root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		List<Content> contents = new ArrayList<Content>();
		Content mContent = AppManager.currentContent;
		// The list holds only the current content, so page 0 is the only page.
		contents.add(mContent);
		
		int orientation = getResources().getConfiguration().orientation;
		
		// Both branches size the page from a 1024 by 768 base, swapped for portrait and scaled by
		// the density scale; any other orientation leaves the size at 0 by 0.
		if(AppConfig.debugMode) {
			int width = 0, height = 0;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				
				// Debug mode also sets a global scale on one axis: landscape divides the width by
				// 800 and portrait divides the height, so a width of 1280 gives 1.6.
				LayoutScaler.scaleX = LayoutDimens.width / 800.0F;
				
				width = DensityUtil.scale(1024, scale);
				height = DensityUtil.scale(768, scale);
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				
				LayoutScaler.scaleY = LayoutDimens.height / 800.0F;
				
				width = DensityUtil.scale(768, scale);
				height = DensityUtil.scale(1024, scale);
			}
			
			// A global flag; it stays false for any later page builds in the process.
			PageViewBuilder.useRawContent = false;
			AbsoluteLayout contentView = (AbsoluteLayout) PageViewBuilder.buildPageView(contents, 0,
					this, new ViewPager(this), orientation,
					width, height, false);

			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			root.addView(contentView, lp);
			
		} else {
			
			int width = 0, height = 0;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
				width = DensityUtil.scale(1024, scale);
				height = DensityUtil.scale(768, scale);
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				width = DensityUtil.scale(768, scale);
				height = DensityUtil.scale(1024, scale);
			}
			effectPlayer = new LayoutJsonParser(this, contents, this, width, height);
			AbsoluteLayout rootLayout = new AbsoluteLayout(this);
			
			rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// A layout failure is only printed; the root layout is still added and shown.
			try {
				effectPlayer.layoutPage(0, 0, rootLayout, new NoOpClickListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			effectPlayer.setCurrentPage(0);

			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			root.addView(rootLayout, lp);
		}
		
		setContentView(root);
		// The thread is kept in a field so onDestroy can interrupt it if the screen closes first.
		loadThread = new StartUpAdDelayThread(StartUpADActivity.this);
		loadThread.start();
	}

	@Override
	protected void onDestroy() {
		if (loadThread != null) {
			loadThread.interrupt();
		}
		// A null token matches everything, so every callback and message on this handler is
		// removed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Page changes need no handling, because there is only one page.
	 */
	@Override
	public final void onPageChanged(int position) {
	}
}
