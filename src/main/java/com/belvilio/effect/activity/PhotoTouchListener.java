/*
 * Forwards every touch event on a photo view to the activity's gesture detector. It returns false
 * so the touched view's own handling still runs.
 */
package com.belvilio.effect.activity;

import android.view.MotionEvent;
import android.view.View;

final class PhotoTouchListener implements View.OnTouchListener {
	final PhotoViewNewAct activity;

	PhotoTouchListener(final PhotoViewNewAct activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);

		return false;
	}
}
