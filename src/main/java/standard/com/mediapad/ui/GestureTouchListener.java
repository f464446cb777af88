/*
 * Feeds each touch event on the view to the gesture detector and returns its result, so the view
 * consumes an event only when the detector handled it.
 */
package standard.com.mediapad.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener{
	final BelvilioAct activity;
	
	private final GestureDetector gestureDetector;
	
	GestureTouchListener(BelvilioAct activity, GestureDetector gestureDetector){
		this.activity = activity;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
