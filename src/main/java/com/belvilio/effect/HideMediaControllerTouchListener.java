/*
 * Hides the video view's media controller on every touch event, skipping when the view or its
 * controller is null. It returns false so the touch still reaches other handlers.
 */
package com.belvilio.effect;

import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.view.CustomerVideoView;

final class HideMediaControllerTouchListener implements View.OnTouchListener {
	private final CustomerVideoView videoView;

	HideMediaControllerTouchListener(CustomerVideoView customerVideoView) {
		videoView = customerVideoView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (videoView != null && videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		return false;
	}
}
