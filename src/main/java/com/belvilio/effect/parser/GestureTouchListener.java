/*
 * Touch listener on the ad layout that forwards every event to the gesture detector. It asks the
 * enclosing ViewPager not to intercept, so horizontal swipes slide the ads instead of turning
 * pages.
 */
package com.belvilio.effect.parser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
	private final GestureDetector detector;
	
	GestureTouchListener(GestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public final boolean onTouch(View v, final MotionEvent event) {
		// 阻止ViewPager拦截触摸事件
		if (LoopADView2.viewPager != null) {
			// ViewGroup clears this request when a new gesture begins, so it is repeated on every
			// event rather than set once.
			LoopADView2.viewPager.requestDisallowInterceptTouchEvent(true);
		}
		
		return detector.onTouchEvent(event);
	}
}
