/*
 * Hides the video view's media controller on touch, but only once the video view reports
 * finishPrepare. It returns false so the event continues to other handlers.
 */
package com.belvilio.effect;

import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.view.CustomerVideoView;

final class MediaControllerTouchListener implements View.OnTouchListener {
	private final CustomerVideoView videoView;

	MediaControllerTouchListener(CustomerVideoView customerVideoView) {
		videoView = customerVideoView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (videoView != null && videoView.mediaController != null
				&& videoView.finishPrepare) {
			videoView.mediaController.hide();
		}

		return false;
	}
}
