/*
 * Forwards the start and end of an in animation to the owning animator's callback, which is read
 * at event time; repeats are ignored.
 */
package com.belvilio.effectX.image;

import android.view.animation.Animation;

final class InAnimationListener implements Animation.AnimationListener {
	final ViewTransitionAnimator owner;

	InAnimationListener(ViewTransitionAnimator owner) {
		this.owner = owner;
	}

	public final void onAnimationEnd(Animation animation) {
		owner.callback.InAnimationEnd();
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		owner.callback.InAnimationStart();
	}

}
