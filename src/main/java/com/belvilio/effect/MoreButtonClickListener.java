/*
 * On click, runs the held MyVideoView if present, then hides the clicked button with GONE so it no
 * longer takes space in the layout.
 */
package com.belvilio.effect;

import android.view.View;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.view.MyVideoView;

final class MoreButtonClickListener extends AnalyticsClickListener {
	private final MyVideoView videoView;

	MoreButtonClickListener(MyVideoView myVideoView) {
		videoView = myVideoView;
	}

	@Override
	public final void onClickAnalytics(View view) {
		System.out.println("---- mbtn clicked");
		if (videoView != null)
			videoView.run();
		view.setVisibility(View.GONE);
	}
}
