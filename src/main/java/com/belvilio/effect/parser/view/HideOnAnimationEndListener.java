/*
 * Hides a SalmonCombinationImageView when an animation on it ends. The view's fade-out uses it, so
 * a piece that finds no free slot disappears.
 */
package com.belvilio.effect.parser.view;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {

	final SalmonCombinationImageView view;

	HideOnAnimationEndListener(SalmonCombinationImageView view) {
		this.view = view;
	}

	public final void onAnimationEnd(Animation animation) {
		// This drops the finished animation before the view leaves the layout.
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}

}
