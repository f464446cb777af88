/*
 * Shows or hides the photo viewer's rootLayout on a confirmed single tap, playing the slide-in or
 * slide-out animation. Any visibility other than GONE, INVISIBLE included, counts as shown and is
 * hidden.
 */
package com.belvilio.effect.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belvilio.effect.share.EventLogger;

final class TapToggleGestureListener extends GestureDetector.SimpleOnGestureListener{
	final PhotoViewAct activity;

	TapToggleGestureListener(PhotoViewAct photoViewAct) {
		this.activity = photoViewAct;	
	}
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if(activity.rootLayout.getVisibility() == View.GONE){
			activity.rootLayout.startAnimation(activity.slideInAnim);
			activity.rootLayout.setVisibility(View.VISIBLE);
		}else{
			activity.rootLayout.startAnimation(activity.slideOutAnim);
			activity.rootLayout.setVisibility(View.GONE);
		}
		EventLogger.debug("onSingleTapConfirmed");
		return super.onSingleTapConfirmed(e);
	}
}
