/*
 * When toggled to not visible, shows the view and starts the flip movie from videoPath; a toggle
 * to visible does nothing.
 */
package com.belvilio.effect;

import android.view.View;

import com.belvilio.effect.interaction.ToggleListener;
import com.belvilio.effect.view.SalmonFlipMoviePlayerView;

final class VideoPlaybackListener implements ToggleListener {

	private final View view;
	private final SalmonFlipMoviePlayerView videoView;
	private final String videoPath;

	VideoPlaybackListener(View view, SalmonFlipMoviePlayerView videoView, String videoPath) {
		this.view = view;
		this.videoView = videoView;
		this.videoPath = videoPath;
	}

	@Override
	public final void onToggle( boolean visible ) {
		if (!visible) {
			view.setVisibility(View.VISIBLE);
			// The path is set again before each start, so every toggle reloads the source.
			videoView.setVideoPath(videoPath);
			videoView.start();
		}
	}
}
