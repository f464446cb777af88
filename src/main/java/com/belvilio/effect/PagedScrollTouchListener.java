/*
 * Turns a vertical ScrollView into a pager of pageHeight-tall pages. On each down it recomputes
 * the page count and stores it in pager as the offset. On up, the drag distance since the down
 * decides whether to move one page back, move one page forward, or settle on the current page, and
 * the new index is stored in pager. startY and lastY carry one gesture across events and return to
 * 0 on up.
 */
package com.belvilio.effect;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.belvilio.effect.interaction.ScrollToggleListener;

final class PagedScrollTouchListener implements View.OnTouchListener {

	/**
	 * A startY of 0 means no start is recorded; a move that finds 0 takes its own y as the start,
	 * which covers a down that the detector consumed.
	 */
	float startY;
	float lastY;

	private final ScrollToggleListener pager;
	private final GestureDetector gestureDetector;
	/**
	 * When this is false, every event just returns the detector's result and no paging happens.
	 */
	private final boolean pagingEnabled;
	final float swipeThreshold;

	PagedScrollTouchListener(ScrollToggleListener pager, GestureDetector gestureDetector, boolean pagingEnabled) {
		this.pager = pager;
		this.gestureDetector = gestureDetector;
		this.pagingEnabled = pagingEnabled;
		// Minimum drag, in pixels, for a page change.
		this.swipeThreshold = 50;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && ((ScrollView) v).getChildAt(0) != null) {
			// The page count, rounded up, is one more than the highest index a swipe up can reach.
			// Content 3072 px with pageHeight 1024 gives offset 3, and 3500 px gives 4.
			pager.setOffset((((ScrollView) v).getChildAt(0).getHeight() + PageViewBuilder.pageHeight - 1) / PageViewBuilder.pageHeight);
		}

		// The offset above is recomputed on every down that has a child, even with paging off;
		// events the detector consumes skip the paging code below.
		boolean result = gestureDetector.onTouchEvent(event);

		if (!pagingEnabled || result) {
			return result;
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startY = event.getY();
				if (((ScrollView) v).getChildAt(0) != null) {
					pager.setOffset((((ScrollView) v).getChildAt(0).getHeight() + PageViewBuilder.pageHeight - 1) / PageViewBuilder.pageHeight);
				}
				return result;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (startY == 0) {
					startY = event.getY();
				}
				return result;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				result = false;
				int index = pager.getIndex();
				lastY = event.getY();
				// Positive distance means the finger moved down the screen. Drags shorter than 50
				// px either way snap back to the current page, while a zero drag or a long drag
				// past the first or last page does nothing and returns false.
				float distance = lastY - startY;

				// Moves to the previous page, for example from index 2 a 60 px downward drag
				// scrolls to 1 * pageHeight.
				if (distance > swipeThreshold && index > 0) {
					index--;
					((ScrollView) v).smoothScrollTo(0, index * PageViewBuilder.pageHeight);
					pager.setIndex(index);
					result = true;
				} else if (distance < -swipeThreshold && index < pager.getOffset() - 1) {
					index++;
					((ScrollView) v).smoothScrollTo(0, index * PageViewBuilder.pageHeight);
					pager.setIndex(index);
					result = true;
				} else if ((distance < swipeThreshold && distance > 0) || (distance > -swipeThreshold && distance < 0)) {
					((ScrollView) v).smoothScrollTo(0, index * PageViewBuilder.pageHeight);
					result = true;
				}

				// Clearing both marks the gesture as finished for the ACTION_MOVE check above.
				lastY = 0;
				startY = 0;

				return result;
			}

			return result;
		}
	}

}
