/*
 * Forwards only the end of an out animation to the owning animator's callback; start and repeat
 * events are ignored.
 */
package com.belvilio.effectX.image;

import android.view.animation.Animation;

final class OutAnimationListener implements Animation.AnimationListener {
	final ViewTransitionAnimator owner;

	OutAnimationListener(ViewTransitionAnimator owner) {
		this.owner = owner;
	}

	public final void onAnimationEnd(Animation animation) {
		owner.callback.OutAnimationEnd();
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

}
