/*
 * Passes each touch on an overlay strip to the shared GestureDetector and returns false, so this
 * listener never reports the event as consumed.
 */
package com.belvilio.effect.parser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener2 implements View.OnTouchListener {
	final FlipClickListener owner;
	private final GestureDetector detector;

	GestureTouchListener2(FlipClickListener containingObj, GestureDetector detect) {
		owner = containingObj;
		detector = detect;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent ev) {
		this.detector.onTouchEvent(ev);
		return false;
	}
}
