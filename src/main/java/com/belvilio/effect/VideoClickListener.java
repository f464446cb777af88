/*
 * On click, hides the clicked view and starts the video, unless the container carries a
 * playDisabledTag set to true.
 */
package com.belvilio.effect;

import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.view.CustomerVideoView;

final class VideoClickListener extends AnalyticsClickListener {
	private final ViewGroup container;
	private final CustomerVideoView videoView;
	private final int position;

	VideoClickListener(ViewGroup viewGroup, CustomerVideoView customerVideoView,
			int i) {
		container = viewGroup;
		videoView = customerVideoView;
		position = i;
	}

	@Override
	public final void onClickAnalytics(View view) {
		// A missing tag counts as playback enabled. A tag that is present must be a Boolean, and
		// only a true value blocks playback.
		if (container.getTag(ViewIds.playDisabledTag) == null || !((Boolean) container.getTag(ViewIds.playDisabledTag)).booleanValue()) {
			view.setVisibility(View.GONE);
			videoView.start();
			int i = position;
		}
	}
}
