/*
 * On click, prints a line to standard output and calls run on the video view, whose behaviour is
 * defined by MyVideoView.
 */
package com.belvilio.effect;

import android.view.View;

import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.view.MyVideoView;

final class VideoClickListener2 extends AnalyticsClickListener {

	private final MyVideoView videoView;

	VideoClickListener2(MyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onClickAnalytics( View view ) {
		System.out.println("---- video click");
		videoView.run();
	}
}
