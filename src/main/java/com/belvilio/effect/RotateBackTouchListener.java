/*
 * Closes a page opened by RotateClickListener when a touch goes down on the parent it is installed
 * on. The page turns away and a posted RemoveRotateViewTask removes it 500 ms later. The
 * container's ViewIds.flipView tag is cleared, so the next tap opens a new page.
 */
package com.belvilio.effect;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsoluteLayout.LayoutParams;

import com.belvilio.effect.view.Rotate3dAnimation;

final class RotateBackTouchListener implements View.OnTouchListener {
	private final View flipView;
	private final RotateClickListener owner;
	private final View container;
	private final ViewGroup parent;
	private final LayoutParams layoutParams;
	private final Handler handler;

	RotateBackTouchListener(RotateClickListener owner,View sourceView,LayoutParams layoutParams,View page,Handler handler,ViewGroup parent) {
		this.owner = owner;
		this.container = sourceView;
		this.layoutParams = layoutParams;
		this.flipView = page;
		this.handler = handler;
		this.parent = parent;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		// Masking drops the pointer-index bits so that multi-touch actions match these cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (container instanceof ViewGroup) {
				ViewGroup tempRootView = (ViewGroup) container;
				
				Rotate3dAnimation backAnimation = new Rotate3dAnimation(0, 90, layoutParams.width/2,layoutParams.height/2, 0.0f, true);
				backAnimation.setDuration(300);
				// Fill-after holds the turned-away end state until the view is removed, instead of
				// snapping back.
				backAnimation.setFillAfter(true);
				backAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				flipView.startAnimation(backAnimation);
				// 500 ms exceeds the 300 ms animation, so the removal comes after it ends.
				handler.postDelayed(new RemoveRotateViewTask(this,parent,flipView), 500);
				tempRootView.setTag(ViewIds.flipView, null);
				
				break;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Returning false lets the parent go on handling the event itself.
		return false;
	}
}
