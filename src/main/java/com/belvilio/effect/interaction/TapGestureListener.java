/*
 * Turns single tap-ups from a gesture detector into TapListener callbacks when a listener is set.
 */
package com.belvilio.effect.interaction;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	TapListener		tapListener;
	
	public final void setTapListener(TapListener listener){
		tapListener = listener;
	}
	
	@Override
	public final boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}
	
	
	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		if(tapListener!=null){
			tapListener.singleTapUp();
		}
		// Returns the base class result, which SimpleOnGestureListener defines as false, so the
		// tap is not reported as consumed.
		return super.onSingleTapUp(e);
	}
	
	

}
