/*
 * Builds a page view for CameraActivity_bak when it receives a message carrying content. It sizes
 * the page from the activity's orientation, asks PageViewBuilder for page 0 with a fresh
 * ViewPager, and adds the result to the activity's root layout. The message runs on the thread
 * whose looper backs this handler.
 */
package com.belvilio.effect.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.bean.Content;

import java.util.List;

final class CameraBakHandler extends Handler {
	final CameraActivity_bak activity;

	CameraBakHandler(final CameraActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		int width = 0;
		int height = 0;
		switch (msg.what) {
			// Only message 11 is handled, and its obj must be a List<Content>.
			case 11:
				final List<Content> pathList = (List<Content>) msg.obj;
				// Landscape gives 1024x768 and portrait 768x1024; any other orientation value
				// leaves both at 0.
				if (activity.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					width = 1024;
					height = 768;
				} else if (activity.orientation == Configuration.ORIENTATION_PORTRAIT) {
					width = 768;
					height = 1024;
				}
				// The builder's result is cast to AbsoluteLayout, so a different view type throws
				// ClassCastException here.
				final AbsoluteLayout pv = (AbsoluteLayout) PageViewBuilder.buildPageView(pathList, 0, activity,
						new ViewPager(activity), activity.orientation, width, height);
				activity.rootLayout.addView(pv);
				break;
		}
	}
}
