/*
 * Turns horizontal drags into wrap-around page steps for JsonFlipper's looping mode. Each step
 * moves its 1-based currentIndex, shows the matching ViewFlipper child and swaps the roller.
 * GestureDetector calls onScroll repeatedly during one drag, so a long drag can step several
 * pages.
 */
package com.belvilio.effect;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belvilio.effect.share.Logger;

final class FlipGestureListener extends GestureDetector.SimpleOnGestureListener{
	private final JsonFlipper flipper;

	FlipGestureListener(JsonFlipper flipper) {
		this.flipper = flipper;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Logger.debug("JsonParserPlus ViewFlipper onScroll");
		Logger.debug("JsonParserPlus distanceX:"+distanceX+", distanceY:"+distanceY);
		// e1 is the down event, so a finger moving left steps forward. Example with imageCount 3:
		// index 3 becomes 4, wraps to 1, and child 0 shows; going back from 1 gives 0, which wraps
		// to 3.
		if (e1.getX() - e2.getX() > 0&&Math.abs(distanceX)>5) {
			// SHOW NEXT
			flipper.currentIndex = flipper.currentIndex + 1;
			if (flipper.currentIndex > flipper.imageCount) {
				flipper.currentIndex = 1;
			}
			flipper.flipper.setDisplayedChild(flipper.currentIndex - 1);
			flipper.moveRollerTo(flipper.currentIndex);
		} else if (e2.getX() - e1.getX() > 0&&Math.abs(distanceX)>5) {
			// SHOW PREVIOUS
			flipper.currentIndex = flipper.currentIndex - 1;
			if (flipper.currentIndex < 1) {
				flipper.currentIndex = flipper.imageCount; 
			}
			flipper.flipper.setDisplayedChild(flipper.currentIndex - 1);
			flipper.moveRollerTo(flipper.currentIndex);
		}
		return true;
	}
	@Override
	public final void onShowPress(MotionEvent e) {
		Logger.debug("JsonParserPlus ViewFlipper onShowPress");
	}

}
