/*
 * Runs on the activity's UI handler and turns numeric message codes into screen updates: 11 lays
 * out ad content given as a Content list, 12 rebuilds the book list and pager after the book data
 * changed, 13 shows the overlay with a text, and 14 hides it. Senders include the loop-ad and
 * download-check handlers and the status messengers, whose working and finish codes are 13 and 14.
 * Code 1 returns before the superclass handler runs; codes without a case only reach it.
 */
package standard.com.mediapad.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.share.LayoutScaler;
import com.belvilio.effectX.LayoutJsonParser;

import java.util.List;

import app.generated.res.DrawableRes;
import standard.com.mediapad.AppConfig;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.adapter.DownloadListAdapter;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.dialog.CategoryFilterDialog;
import standard.com.mediapad.download2.DensityUtil;
import standard.com.mediapad.download2.MagazineUpdater;

final class ActivityMessageHandler extends Handler {
	final BelvilioAct activity;

	ActivityMessageHandler(BelvilioAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			return;
		case 11:
			if (AppConfig.debugMode) {
				List<Content> cts = (List<Content>) msg.obj;
				int aspectWidth = 0;
				int aspectHeight = 0;

				if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// Example: a layout width of 1280 gives a scale of 1280 / 800 = 1.6. Only the
					// axis that matches the orientation is set.
					LayoutScaler.scaleX = LayoutDimens.width / 800.0F;
					// Landscape uses a 1024 by 768 base and portrait swaps it; any other
					// orientation leaves both sizes at zero.
					aspectWidth = DensityUtil.scale(1024,
							activity.scale);
					aspectHeight = DensityUtil.scale(768,
							activity.scale);
				} else if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
					LayoutScaler.scaleY = LayoutDimens.height / 800.0F;
					aspectWidth = DensityUtil.scale(768,
							activity.scale);
					aspectHeight = DensityUtil.scale(1024,
							activity.scale);
				}

				PageViewBuilder.useRawContent = false;
				AbsoluteLayout adView = (AbsoluteLayout) PageViewBuilder
						.buildPageView(cts, 0, activity, new ViewPager(
								activity), activity.orientation, aspectWidth,
								aspectHeight, false);
				// Index 0 puts the ad view first among the container's children, so it is drawn
				// beneath the others.
				activity.adLayout.addView(adView, 0);
			} else {
				List<Content> cts = (List<Content>) msg.obj;
				int aspectWidth = 0;
				int aspectHeight = 0;

				if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					aspectWidth = DensityUtil.scale(1024,
							activity.scale);
					aspectHeight = DensityUtil.scale(768,
							activity.scale);
				} else if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
					aspectWidth = DensityUtil.scale(768,
							activity.scale);
					aspectHeight = DensityUtil.scale(1024,
							activity.scale);
				}

				activity.effectController = new LayoutJsonParser(activity, cts,
						activity, aspectWidth, aspectHeight);
				AbsoluteLayout adView = new AbsoluteLayout(activity);
				adView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				// A layout failure is only printed; the effect reset and the insertion of the
				// possibly empty view still follow.
				try {
					activity.effectController.layoutPage(
							activity.viewPager.getCurrentItem(), 0, adView,
							new NullViewCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.resetEffect();
				activity.adLayout.addView(adView, 0);
			}
			break;
		case 12:
			// Four or fewer books force the second switcher child and the on switch state,
			// whatever showMode holds; a null list falls to the showMode branch.
			if (AppManager.bookList != null && AppManager.bookList.size() <= 4) {
				activity.viewSwitcher.setDisplayedChild(1);
				activity.switchButton
						.setBackgroundResource(DrawableRes.switchOn);
				BelvilioAct.setPagerMode(activity);
			} else {
				// showMode 1 selects the second child and 0 the first; any other value leaves the
				// switcher as it is.
				if (activity.showMode == 1) {
					activity.viewSwitcher.setDisplayedChild(1);
					activity.switchButton
							.setBackgroundResource(DrawableRes.switchOn);
				} else if (activity.showMode == 0) {
					activity.viewSwitcher.setDisplayedChild(0);
					activity.switchButton
							.setBackgroundResource(DrawableRes.switchOff);
				}
			}

			// The adapter reports its status through a NestedStatusMessenger, which posts codes 13
			// and 14 back to this handler.
			activity.listAdapter = new DownloadListAdapter(activity, activity.gridView,
					new NestedStatusMessenger(ActivityMessageHandler.this),
					activity.uiHandler);
			if (activity.listAdapter != null) {
				activity.gridView.setAdapter(activity.listAdapter);
			}
			BelvilioAct.initPagerAdapter(activity, CategoryFilterDialog.getCategoryType());
			activity.overlayView.setVisibility(View.GONE);

			Bundle bundle = msg.getData();
			if (null != bundle) {
				// The download-check handler sets this flag only when the book list was already in
				// memory, so a list just loaded from the cache is not written back.
				boolean updateDB = bundle.getBoolean("savaToDB", false);
				if (updateDB) {
					MagazineUpdater.flushToDatabase();
				}
			}
			break;
		case 13:
			// msg.obj must be a String or null here.
			activity.labelText.setText((String) msg.obj);
			activity.overlayView.setVisibility(View.VISIBLE);
			break;
		case 14:
			activity.overlayView.setVisibility(View.GONE);
			break;
		}
		super.handleMessage(msg);
	}

}
