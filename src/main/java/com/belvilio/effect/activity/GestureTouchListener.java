/*
 * Passes every touch on the view to the photo activity's gesture detector.
 */
package com.belvilio.effect.activity;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
	final PhotoViewAct activity;

	GestureTouchListener(PhotoViewAct photoViewAct) {
		this.activity = photoViewAct;	
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the view still handles it itself.
		return false;
	}	
}
