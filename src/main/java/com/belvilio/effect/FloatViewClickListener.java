/*
 * On a click of the floating view, logs to standard output and calls run on the held MyVideoView,
 * skipping the call when that reference is null.
 */
package com.belvilio.effect;

import android.view.View;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.view.MyVideoView;

final class FloatViewClickListener extends AnalyticsClickListener {
	private final MyVideoView videoView;

	FloatViewClickListener(MyVideoView myVideoView) {
		videoView = myVideoView;
	}

	@Override
	public final void onClickAnalytics(View view) {
		System.out.println("---- floatView clicked");
		if (videoView != null)
			videoView.run();
	}
}
