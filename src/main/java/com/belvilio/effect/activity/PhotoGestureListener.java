/*
 * Toggles PhotoViewNewAct's chrome on a confirmed single tap, which the detector reports only
 * after ruling out a double tap. The rootLayout and the bottomBar slide in or out together.
 */
package com.belvilio.effect.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.util.Logger;

final class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PhotoViewNewAct activity;

	PhotoGestureListener(final PhotoViewNewAct activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent e) {
		// rootLayout's visibility alone decides the direction, so both views are expected to be
		// shown or hidden together.
		if (activity.rootLayout.getVisibility() == View.GONE) {
			activity.rootLayout.startAnimation(activity.slideInBottom);
			activity.rootLayout.setVisibility(View.VISIBLE);
			activity.bottomBar.startAnimation(activity.slideInTop);
			activity.bottomBar.setVisibility(View.VISIBLE);
		} else {
			activity.rootLayout.startAnimation(activity.slideOutBottom);
			activity.rootLayout.setVisibility(View.GONE);
			activity.bottomBar.startAnimation(activity.slideOutTop);
			activity.bottomBar.setVisibility(View.GONE);
		}
		Logger.debug("onSingleTapConfirmed");
		// The superclass result is returned, so the tap is not reported as consumed.
		return super.onSingleTapConfirmed(e);
	}
}
