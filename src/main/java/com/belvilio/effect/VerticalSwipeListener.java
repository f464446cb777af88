/*
 * The vertical counterpart of the page-snapping swipe listener for a MyScrollView. The down y and
 * time are kept as view tags, and on release of a slow drag the scroll offset snaps to a multiple
 * of pageHeight.
 */
package com.belvilio.effect;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.view.MyScrollView;

final class VerticalSwipeListener implements View.OnTouchListener {

	private final GestureDetector detector;

	private final MyScrollView scrollView;

	private final int pageHeight;

	VerticalSwipeListener(GestureDetector detector, 
			MyScrollView scrollView,
			int pageHeight) {
		this.detector = detector;
		this.scrollView = scrollView;
		this.pageHeight = pageHeight;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		float y = event.getY();
		long eventTime = event.getEventTime();
		boolean handled = this.detector.onTouchEvent(event);
		switch (event.getAction()) {
			// Action 0 is ACTION_DOWN, and action 1 below is ACTION_UP.
			case 0 : 
				view.setTag(ViewIds.downPositionTag, Float.valueOf(y));
				view.setTag(ViewIds.downTimeTag, Long.valueOf(eventTime));
				break;
			case 1 : 
				if (!handled) {
					if (view != null && view.getTag(ViewIds.downPositionTag) != null) {
						float downY = ((Float) view.getTag(ViewIds.downPositionTag)).floatValue();
						// The down time tag must be present whenever the position tag is, since
						// only the position tag is checked.
						long downTime = ((Long) view.getTag(ViewIds.downTimeTag)).longValue();
						// For example, with pageHeight 800 and scrollY 1000, a downward drag of
						// over 30 px snaps to 800 and an upward drag snaps to 1600, provided it
						// lasted over 500 ms.
						if (y - downY > 30.0F && eventTime - downTime > 500L) {
							int page = this.scrollView.getScrollY() / this.pageHeight;
							this.scrollView.smoothScrollTo(0, this.pageHeight * page);
						} else if (y - downY < -30.0F && eventTime - downTime > 500L) {
							int page = (this.scrollView.getScrollY() + this.pageHeight) / this.pageHeight;
							this.scrollView.smoothScrollTo(0, page * this.pageHeight);
						}
					}

					// An up event the detector did not consume is always reported as handled, even
					// without stored down tags.
					handled = true;
				}
				break;
			default :
				break;
		}

		return handled;
	}
}
