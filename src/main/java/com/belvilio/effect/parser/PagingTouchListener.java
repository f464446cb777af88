/*
 * Snaps a ScrollView to whole pages, at offsets that are multiples of its height, when a finger
 * lifts and the gesture detector has not handled the event. ACTION_DOWN stores the touch y and
 * time as view tags. ACTION_UP reads them back to pick the previous page, the next page or the
 * nearest one.
 */
package com.belvilio.effect.parser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.belvilio.effect.ViewIds;

final class PagingTouchListener implements View.OnTouchListener {

	private final GestureDetector mGestureDetector;
	
	private final ScrollView sv;
	
	PagingTouchListener(final GestureDetector detector, final ScrollView view) {
		this.mGestureDetector = detector;
		this.sv = view;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent ev) {
		boolean onTouchEvent = false;
		final float currentY = ev.getY();
		final long currentTime = ev.getEventTime();
		// The detector sees every event, DOWN included, before the switch so it can follow the
		// whole gesture.
		onTouchEvent = this.mGestureDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.setTag(ViewIds.touchDownY, currentY);
			view.setTag(ViewIds.touchDownTime, currentTime);
			break;
		case MotionEvent.ACTION_UP:
			if (!onTouchEvent) {
				if (view != null && view.getTag(ViewIds.touchDownY) != null) {
					final float eventStart = ((Float) view.getTag(ViewIds.touchDownY)).floatValue();
					final Long timeStart = (Long) view.getTag(ViewIds.touchDownTime);
					int page = -1;
					if (currentY > eventStart
							&& (currentTime - timeStart.longValue()) > 500) {
						// A slow drag with the finger moving down keeps the page whose top is at
						// or above the offset: scrollY 1300 and height 800 give page 1, target
						// 800. A slow upward drag gives (1300+800)/800 = 2, target 1600.
						page = this.sv.getScrollY() / this.sv.getHeight();
					} else if (currentY < eventStart
							&& (currentTime - timeStart.longValue()) > 500) {
						page = (this.sv.getScrollY() + this.sv
								.getHeight())
								/ this.sv.getHeight();
					} else {
						// A release within 500 ms, or with no vertical movement, snaps to the
						// nearest page.
						page = (this.sv.getScrollY() + this.sv.getHeight() / 2)
								/ this.sv.getHeight();
					}
					this.sv.smoothScrollTo(0, page * this.sv.getHeight());
				}
				// Returning true consumes the release, so only the snap scroll acts on it.
				onTouchEvent = true;
			}
			break;
		}
		return onTouchEvent;
	}

}
