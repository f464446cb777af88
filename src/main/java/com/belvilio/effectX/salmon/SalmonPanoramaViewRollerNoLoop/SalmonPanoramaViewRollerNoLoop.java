/*
 * Replaces the roller's touch handling with a gesture detector that steps one page per scroll
 * event and stops at both ends instead of wrapping. index runs from 1 to size, and each step shows
 * flipper child index - 1 and then calls setView(index).
 */
package com.belvilio.effectX.salmon.SalmonPanoramaViewRollerNoLoop;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belvilio.effect.share.Logger;
import com.belvilio.effectX.salmon.SalmonPanoramaViewRoller.SalmonPanoramaViewRoller;

public class SalmonPanoramaViewRollerNoLoop extends SalmonPanoramaViewRoller {


	public SalmonPanoramaViewRollerNoLoop(Context paramContext) {
		super(paramContext);
	}

	private GestureDetector gestureDetector = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					Logger.logI("JsonParserPlus ViewFlipper onScroll");
					Logger.logI("JsonParserPlus distanceX:" + distanceX + ", distanceY:" + distanceY);
					Logger.logValue("JsonParserPlus index:" + index);
					// Fling left
					if ((e1.getX() - e2.getX()) > 0
							&& Math.abs(distanceX) >= 1) {

						// Direction comes from the whole drag (e1 to e2), so every scroll event of
						// one leftward drag steps back again, and a long drag can cross several
						// pages.
						index--;
						if (index <= 1) {
							index = 1;
						}

						viewflipper.setDisplayedChild(index - 1);
						setView(index);

					}
					// Fling right
					else if ((e2.getX() - e1.getX()) > 0
							&& Math.abs(distanceX) >= 1) {
						index++;
						// Clamped, not wrapped: at index size, a rightward drag keeps showing
						// child size - 1.
						if (index >= size) {
							index = size;
						}

						viewflipper.setDisplayedChild(index - 1);
						setView(index);
					}
					return true;

				}
				
				@Override
				public void onShowPress(MotionEvent e) {
					Logger.logI("JsonParserPlus ViewFlipper onShowPress");
				}

			});

	@Override
	protected boolean handleOnTouchListener(MotionEvent paramMotionEvent)
	{
		return gestureDetector.onTouchEvent(paramMotionEvent);
	}
}
