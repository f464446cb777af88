/*
 * Routes the flipper's touches to the non-looping gesture detector after stopping the ViewPager
 * from intercepting them, so drags step images rather than pages.
 */
package com.belvilio.effect;

import android.view.MotionEvent;
import android.view.View;

final class LoopFlipTouchListener implements View.OnTouchListener{
	private final JsonFlipper flipper;

	LoopFlipTouchListener(JsonFlipper flipper) {
		this.flipper = flipper;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		flipper.viewPager.requestDisallowInterceptTouchEvent(true);
		return flipper.noLoopGestureDetector.onTouchEvent(event);
	}
}
