/*
 * On click, starts the roll and makes every container child except selectedView unclickable;
 * FlipMovieClickListener turns them back on.
 */
package com.belvilio.effect;

import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.view.RollingOver;

final class RollingOverClickListener extends AnalyticsClickListener {
	private final ViewGroup container;
	private final RollingOver rollingOver;
	private final ViewGroup selectedView;

	RollingOverClickListener(ViewGroup container, RollingOver rollingOver, ViewGroup selectedView) {
		this.container = container;
		this.rollingOver = rollingOver;
		this.selectedView = selectedView;
	}

	@Override
	public final void onClickAnalytics( View viewIn ) {
		// A missing rollDisabledTag counts as enabled; only a stored Boolean true blocks the roll.
		if ((container.getTag(ViewIds.rollDisabledTag) == null) || !(Boolean) container.getTag(ViewIds.rollDisabledTag)) {
			rollingOver.startRoll();
			int count = container.getChildCount();
			for (int i = 0; i < count; i++) {
				if (!container.getChildAt(i).equals(selectedView)) {
					container.getChildAt(i).setClickable(false);
				}
			}
		}
	}
}
