/*
 * Hides a second view when a double tap lands inside the target view's bounds. Each finger-up
 * records its time into one of two slots, where -1 marks an empty slot; the slots are then
 * compared and either cleared or shifted. Only the down and up coordinates of the latest tap
 * decide whether the tap was steady and inside the target.
 */
package com.belvilio.effect;

import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.share.Logger;

final class DoubleTapListener implements View.OnTouchListener {
	private final View targetView;
	private final View hideView;
	private long lastUpTime;
	private long firstTapTime;
	private long secondTapTime;
	float upX;
	float upY;
	float downX;
	float downY;

	DoubleTapListener(View view, View view2) {
		targetView = view;
		hideView = view2;
		lastUpTime = 0L;
		firstTapTime = -1L;
		secondTapTime = -1L;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case 0:
			downX = motionEvent.getX();
			downY = motionEvent.getY();
			break;
		case 1:
			upX = motionEvent.getX();
			upY = motionEvent.getY();
			lastUpTime = System.currentTimeMillis();
			// Example: ups at 1000 ms and 1300 ms fill both slots with a 300 ms gap, which counts
			// as a double tap. Ups at 1000 and 1700 leave a 700 ms gap, so 1700 becomes the new
			// first tap and waits for another.
			if (firstTapTime == -1L) {
				firstTapTime = lastUpTime;
			} else if (secondTapTime == -1L) {
				secondTapTime = lastUpTime;
			}

			if (firstTapTime != -1L && secondTapTime != -1L && secondTapTime < firstTapTime) {
				long tempTime = firstTapTime;
				firstTapTime = secondTapTime;
				secondTapTime = tempTime;
			}

			if (firstTapTime != -1L && secondTapTime != -1L) {
				// two taps within 500 ms inside the target view count as a double tap
				if (secondTapTime - firstTapTime < 500L) {
					firstTapTime = -1L;
					secondTapTime = -1L;
					int left = targetView.getLeft();
					int top = targetView.getTop();
					int right = targetView.getLayoutParams().width + left;
					int bottom = targetView.getLayoutParams().height + top;
					if (Math.abs(downX - upX) < 20.0F
							&& Math.abs(downY - upY) < 20.0F) {
						if (downX > (float) left && downX < (float) right
								&& downY > (float) top && downY < (float) bottom) {
							Logger.d("tag_sonview_of_parent");
							hideView.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					firstTapTime = secondTapTime;
					secondTapTime = -1L;
				}
			}
		}

		// Returning false leaves every event unconsumed, so other handlers still receive it.
		return false;
	}
}
