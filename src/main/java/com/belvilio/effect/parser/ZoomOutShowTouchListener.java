/*
 * Shows viewTemp beside the ancestor chosen by path when two fingers spread apart. The second
 * finger's touch-down records the starting spread, and each move is compared against it. A firing
 * adds viewTemp to the ancestor's parent and plays the animation in viewTemp's animationIn tag, if
 * there is one. ACTION_DOWN clears the zoom flag so each gesture starts fresh. Returning false
 * keeps the view's own touch handling.
 */
package com.belvilio.effect.parser;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.belvilio.effect.ViewIds;

final class ZoomOutShowTouchListener implements View.OnTouchListener {
	
	private final String path;
	
	private final View viewTemp;
	
	private boolean isZooming;
	
	private float eventSpace;
	
	private float currentSpace;
	
	private long lastZoomTime;
	
	ZoomOutShowTouchListener(final String path, final View viewTemp) {
		this.path = path;
		this.viewTemp = viewTemp;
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
				// With one pointer left this value is -1, so the difference below is negative and
				// nothing fires.
				this.currentSpace = ViewActionUtils.pinchDistance(event);
				// Fires when the fingers are more than 20 px further apart than at the second
				// touch-down, at most once per 500 ms. For example, 200 to 230 fires.
				if ((this.currentSpace - this.eventSpace) > 20) {
					final long currentTime = System.currentTimeMillis();
					if (currentTime - this.lastZoomTime > 500) {
						this.lastZoomTime = currentTime;
						final View target = ViewActionUtils.findAncestor(v, this.path);
						// If viewTemp is still attached from an earlier firing, addView throws;
						// the exception is printed and nothing else happens.
						try {
							((ViewGroup) target.getParent()).addView(this.viewTemp);
							final Animation zoomIn = (Animation) this.viewTemp.getTag(ViewIds.animationIn);
							if (zoomIn != null) {
								this.viewTemp.clearAnimation();
								this.viewTemp.startAnimation(zoomIn);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return false;
	}

}
