/*
 * Consumes every touch on its view by returning true, so taps on an opened page never reach the
 * parent's closing listener.
 */
package com.belvilio.effect;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
	private final RotateClickListener owner;

	ConsumeTouchListener(RotateClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
