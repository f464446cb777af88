/*
 * Hides the video's media controller on any touch, and returns false so the touch still goes on to
 * the view's other handling.
 */
package com.belvilio.effect;

import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.view.CustomerVideoView;

final class MediaControllerHideListener implements View.OnTouchListener {
	
	private final CustomerVideoView videoView;

	MediaControllerHideListener( CustomerVideoView videoView ) {
		this.videoView = videoView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// If either is null, nothing is hidden.
		if (videoView != null && videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		return false;
	}
}
