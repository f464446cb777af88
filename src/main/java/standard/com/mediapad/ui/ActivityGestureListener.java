/*
 * Reacts to gestures on one view: when that view is the activity's gesture view, a single tap
 * shows the activity's extra dialog, creating it on first use. Other views fall through to the
 * default handling.
 */
package standard.com.mediapad.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import standard.com.mediapad.dialog.AnimatedDialog;

public final class ActivityGestureListener extends GestureDetector.SimpleOnGestureListener {
	final BelvilioAct activity;
	
	View view;
	Context context;

	public ActivityGestureListener(BelvilioAct activity, Context context, View view) {
		this.activity = activity;
		this.context = context;
		this.view = view;
	}

	public void onLongPress(MotionEvent e) {
		if (view == activity.gestureView) {
		}

		super.onLongPress(e);
	}

	public boolean onSingleTapUp(MotionEvent e) {
		if (view == activity.gestureView) {
			// The dialog is built once with the orientation at that moment and reused on later
			// taps, even after the orientation changes.
			if (activity.extraDialog == null) {
				activity.extraDialog = new AnimatedDialog(context, activity.orientation);
			}
			activity.extraDialog.show();
		}
		return super.onSingleTapUp(e);
	}
	
	
}
