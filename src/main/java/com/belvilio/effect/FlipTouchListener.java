/*
 * Feeds the flipper's touches to the looping gesture detector after telling the ViewPager not to
 * intercept them, so horizontal drags flip images instead of pager pages.
 */
package com.belvilio.effect;

import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.share.Logger;

final class FlipTouchListener implements View.OnTouchListener{
	private final JsonFlipper flipper;

	FlipTouchListener(JsonFlipper flipper) {
		this.flipper = flipper;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		Logger.error("ViewFlipper onTouch");
		flipper.viewPager.requestDisallowInterceptTouchEvent(true);
		return flipper.gestureDetector.onTouchEvent(event);
	}
}
