/*
 * A touch listener for a horizontal scroll view that snaps to page boundaries after slow drags.
 * Every event goes to the gesture detector first. The down position and time are stored as view
 * tags and compared on release.
 */
package com.belvilio.effect;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.view.MyHorizontalScrollView;

final class HorizontalSwipeListener implements View.OnTouchListener {

	private final GestureDetector detector;
	private final MyHorizontalScrollView scrollView;
	private final int pageWidth;
	
	HorizontalSwipeListener(GestureDetector detector, 
			MyHorizontalScrollView scrollView, 
			int pageWidth) {
		this.detector = detector;
		this.scrollView = scrollView;
		this.pageWidth = pageWidth;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		float x = event.getX();
		long eventTime = event.getEventTime();
		boolean handled = this.detector.onTouchEvent(event);
		// Action values 0 and 1 are ACTION_DOWN and ACTION_UP; other actions return only the
		// detector's result.
		switch (event.getAction()) {
			case 0 :
				view.setTag(ViewIds.downPositionTag, Float.valueOf(x));
				view.setTag(ViewIds.downTimeTag, Long.valueOf(eventTime));
				break;
			case 1 :
				if (!handled) {
					if (view.getTag(ViewIds.downPositionTag) != null && view.getTag(ViewIds.downTimeTag) != null) {
						float downX = ((Float) view.getTag(ViewIds.downPositionTag)).floatValue();
						long downTime = ((Long) view.getTag(ViewIds.downTimeTag)).longValue();
						// A drag of more than 30 px held for over 500 ms snaps. A rightward drag
						// rounds the scroll offset down to its page, and a leftward drag moves to
						// the next page. For example, with pageWidth 480 and scrollX 700, a
						// rightward drag gives 480 and a leftward drag gives 960.
						if (x - downX > 30.0F && eventTime - downTime > 500L) {
							int page = this.scrollView.getScrollX() / this.pageWidth;
							this.scrollView.smoothScrollTo(page * this.pageWidth, 0);
						} else if (x - downX < -30.0F && eventTime - downTime > 500L) {
							int page = (this.scrollView.getScrollX() + this.pageWidth) / this.pageWidth;
							this.scrollView.smoothScrollTo(page * this.pageWidth, 0);
						}
						// With both tags present, the up event counts as handled even when no snap
						// happened.
						handled = true;
						break;
					}
					// Reached only when a down tag is missing, so the detector's false result is
					// returned.
					handled = false;
				}
				break;
			default :
				break;
		}
		return handled;
	}
}
