/*
 * Removes the ancestor chosen by path when two fingers move closer together. The second finger's
 * touch-down records the starting spread, and each move compares the current spread against it. A
 * shrink of more than 20 px, at least 500 ms after the last firing, removes the target with its
 * animationOut animation, or directly when it has none. onTouch returns false, so the view's own
 * touch handling still runs.
 */
package com.belvilio.effect.parser;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.belvilio.effect.ViewIds;

final class ZoomInRemoveTouchListener implements View.OnTouchListener {

	private final String path;

	private boolean isZooming;

	private float eventSpace;

	private float currentSpace;

	private long lastZoomTime;

	ZoomInRemoveTouchListener(final String path) {
		this.path = path;
		this.isZooming = false;
		this.lastZoomTime = 0;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.isZooming = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			this.isZooming = true;
			this.eventSpace = ViewActionUtils.pinchDistance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.isZooming) {
				this.currentSpace = ViewActionUtils.pinchDistance(event);
				// pinchDistance returns -1 once only one pointer remains, and this test skips that
				// case. For example, a spread going from 200 down to 175 shrinks by 25 and fires.
				if (this.currentSpace >= 0 && (this.eventSpace - this.currentSpace) > 20) {
					final long currentTime = System.currentTimeMillis();
					if (currentTime - this.lastZoomTime > 500) {
						this.lastZoomTime = currentTime;
						final View target = ViewActionUtils.findAncestor(v, this.path);
						final Animation moveOut = (Animation) target
								.getTag(ViewIds.animationOut);
						if (moveOut != null) {
							moveOut.setAnimationListener(
									new ZoomInRemoveAnimationListener(this, target));
							target.clearAnimation();
							target.startAnimation(moveOut);
						} else {
							try {
								((ViewGroup) target.getParent())
										.removeView(target);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return false;
	}

}
