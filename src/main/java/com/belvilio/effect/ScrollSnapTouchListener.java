/*
 * Passes touch events to a gesture detector and, when the detector leaves a finger-up unhandled,
 * snaps a ScrollView to a page boundary. The down event stores its y position and time as view
 * tags, and the up event reads both back to measure drag distance and duration.
 */
package com.belvilio.effect;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

final class ScrollSnapTouchListener implements View.OnTouchListener {
	private final GestureDetector detector;
	private final ScrollView scrollView;
	private final int pageHeight;

	ScrollSnapTouchListener(GestureDetector gestureDetector, ScrollView scrollView,
			int i) {
		detector = gestureDetector;
		this.scrollView = scrollView;
		pageHeight = i;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		float y = motionEvent.getY();
		long eventTime = motionEvent.getEventTime();
		boolean flag = detector.onTouchEvent(motionEvent);
		switch (motionEvent.getAction()) {
		case 0:
			view.setTag(ViewIds.touchDownYTag, Float.valueOf(y));
			view.setTag(ViewIds.touchDownTimeTag, Long.valueOf(eventTime));
			break;
		case 1:
			if (!flag) {
				// snap the scroll position to a whole page after a slow drag
				if (view != null && view.getTag(ViewIds.touchDownYTag) != null) {
					float downY = ((Float) view.getTag(ViewIds.touchDownYTag))
							.floatValue();
					long downTime = ((Long) view.getTag(ViewIds.touchDownTimeTag)).longValue();
					// Only drags of more than 30 pixels lasting over 500 ms snap. With pageHeight
					// 800 and scrollY 1000, a downward drag snaps to 1000/800*800 = 800 and an
					// upward one to (1000+800)/800*800 = 1600.
					if (y - downY > 30F && eventTime - downTime > 500L) {
						int i = scrollView.getScrollY() / pageHeight;
						scrollView.smoothScrollTo(0, i * pageHeight);
					} else if (y - downY < -30F && eventTime - downTime > 500L) {
						int k = (scrollView.getScrollY() + pageHeight) / pageHeight;
						scrollView.smoothScrollTo(0, k * pageHeight);
					}
				}
				// The up event is then reported as consumed even when no snap happened.
				flag = true;
			}
			break;
		}
		return flag;
	}
}
