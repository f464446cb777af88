/*
 * Snaps a HorizontalScrollView to page boundaries after a slow drag that the gesture detector did
 * not consume. The down position and time are stored as tags on the touched view and read back on
 * release, so a down must reach the same view before its up.
 */
package com.belvilio.effect;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

final class HorizontalSnapTouchListener implements View.OnTouchListener {
	private final GestureDetector gestureDetector;
	private final HorizontalScrollView scrollView;
	private final int pageWidth;

	HorizontalSnapTouchListener(GestureDetector gestureDetector, HorizontalScrollView scrollView, int pageWidth) {
		this.gestureDetector = gestureDetector;
		this.scrollView = scrollView;
		this.pageWidth = pageWidth;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		float x = 0;
		long time = 0;
		boolean result;
		x = event.getX();
		time = event.getEventTime();
		// The detector sees every event first; if it consumes the up, for example as a fling, no
		// snap happens.
		result = gestureDetector.onTouchEvent( event );
		switch ( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			v.setTag(ViewIds.touchDownXTag, x);
			v.setTag(ViewIds.touchDownTimeTag, time);
			break;
		case MotionEvent.ACTION_UP:
			if (result) {
				break;
			}
			// With no recorded down, the up is reported as not handled.
			if (v.getTag(ViewIds.touchDownXTag) != null && v.getTag(ViewIds.touchDownTimeTag) != null) {
				float ux = (Float) v.getTag(ViewIds.touchDownXTag);
				long t = (Long) v.getTag(ViewIds.touchDownTimeTag);
				int newX = 0;

				// snap to the page boundary in the swipe direction
				if (x - ux > 30.0f && time - t > 500) {
					// A rightward drag over 30 px held for more than 500 ms rounds down to the
					// current page start, for example scrollX 1500 with pageWidth 1000 gives 1000.
					newX = scrollView.getScrollX() / pageWidth;
					scrollView.smoothScrollTo(newX * pageWidth, 0);
				} else if (x - ux < -30.0f && time - t > 500) {
					// A leftward drag rounds up instead: scrollX 1500 with pageWidth 1000 gives
					// (2500 / 1000) * 1000 = 2000.
					newX = (scrollView.getScrollX() + pageWidth) / pageWidth;
					scrollView.smoothScrollTo(newX * pageWidth, 0);
				}
				// Short or quick drags cause no scroll but are still reported as handled.
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}
}
