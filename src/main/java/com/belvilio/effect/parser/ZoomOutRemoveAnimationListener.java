/*
 * Animation listener that removes its target from the parent when the exit animation started by
 * ZoomOutRemoveTouchListener ends, so the view stays on screen until the animation is over.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class ZoomOutRemoveAnimationListener implements Animation.AnimationListener {

    final ZoomOutRemoveTouchListener owner;

    private final View target;

    ZoomOutRemoveAnimationListener(final ZoomOutRemoveTouchListener owner, final View target) {
        this.owner = owner;
        this.target = target;
    }

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// If the target has already lost its parent, the removal throws and the exception is
		// printed and ignored.
		try {
            ((ViewGroup) this.target.getParent()).removeView(this.target);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		
	}

}
