/*
 * On click, stops the flip movie, hides the companion view, starts the roll with argument true,
 * and makes every child of the container clickable except exemptChild. This is the mirror of the
 * setClickable(false) pass in RollingOverClickListener.
 */
package com.belvilio.effect;

import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.view.RollingOver;
import com.belvilio.effect.view.SalmonFlipMoviePlayerView;

final class FlipMovieClickListener extends AnalyticsClickListener {

	private final SalmonFlipMoviePlayerView videoView;
	private final View hiddenView;
	private final RollingOver rollingOver;
	private final ViewGroup container;
	private final ViewGroup exemptChild;

	FlipMovieClickListener(SalmonFlipMoviePlayerView videoView, View hiddenView, RollingOver rollingOver, ViewGroup container, ViewGroup exemptChild) {
		this.videoView = videoView;
		this.hiddenView = hiddenView;
		this.rollingOver = rollingOver;
		this.container = container;
		this.exemptChild = exemptChild;
	}

	@Override
	public final void onClickAnalytics( View view ) {
		videoView.stopPlayback();
		hiddenView.setVisibility(View.GONE);
		rollingOver.startRoll(true);

		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			// View does not override equals, so unless a subclass does, only the exempt child
			// itself is skipped.
			if (!container.getChildAt(i).equals(exemptChild)) {
				container.getChildAt(i).setClickable(true);
			}
		}
	}
}
