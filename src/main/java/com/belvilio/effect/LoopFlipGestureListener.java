/*
 * Turns horizontal drags into clamped page steps for JsonFlipper's non-looping mode, updating
 * currentIndexNoLoop, showing that ViewFlipper child and swapping the roller. Unlike
 * FlipGestureListener, the index stops at 1 and at imageCountNoLoop instead of wrapping, and a
 * distance of exactly 5 already counts.
 */
package com.belvilio.effect;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belvilio.effect.share.Logger;

final class LoopFlipGestureListener extends GestureDetector.SimpleOnGestureListener{

	private final JsonFlipper flipper;

	LoopFlipGestureListener(JsonFlipper flipper) {
		this.flipper = flipper;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Logger.debug("JsonParserPlus ViewFlipper onScroll");
		Logger.debug("JsonParserPlus distanceX:"+distanceX+", distanceY:"+distanceY);
		Logger.error("JsonParserPlus index:"+flipper.currentIndexNoLoop);
		// A finger moving left lowers the index. Example with imageCountNoLoop 4: index 4 dragged
		// right gives 5, which is clamped back to 4, so child 3 stays shown.
		if (e1.getX() - e2.getX() > 0&&Math.abs(distanceX)>=5) {
			// SHOW PREVIOUS
			flipper.currentIndexNoLoop = flipper.currentIndexNoLoop - 1;
			if (flipper.currentIndexNoLoop <= 1) {
				flipper.currentIndexNoLoop = 1;
			}
			flipper.flipper.setDisplayedChild(flipper.currentIndexNoLoop - 1);
			flipper.moveRollerTo(flipper.currentIndexNoLoop);
		} else if (e2.getX() - e1.getX() > 0&&Math.abs(distanceX)>=5) {
			// SHOW NEXT
			flipper.currentIndexNoLoop = flipper.currentIndexNoLoop + 1;
			if (flipper.currentIndexNoLoop >= flipper.imageCountNoLoop) {
				flipper.currentIndexNoLoop = flipper.imageCountNoLoop;
			}
			flipper.flipper.setDisplayedChild(flipper.currentIndexNoLoop - 1);
			flipper.moveRollerTo(flipper.currentIndexNoLoop);
		}
		
		
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		Logger.debug("JsonParserPlus ViewFlipper onShowPress");
	}
	
	
}
