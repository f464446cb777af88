/*
 * Pins a SalmonCombinationImageView where its drop animation ended. The translate animation only
 * moves the drawing, so on the end this listener writes the target pixel left and top into
 * AbsoluteLayout params as the view's real position.
 */
package com.belvilio.effect.parser.view;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

final class PlaceOnAnimationEndListener implements Animation.AnimationListener {

	final SalmonCombinationImageView view;
	int left;
	int top;
	int width;
	int height;

	public PlaceOnAnimationEndListener(SalmonCombinationImageView view,
			int left, int top, int width, int height) {
		this.view = view;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public final void onAnimationEnd(Animation animation) {
		// Dropping the finished animation first means only the new layout position decides where
		// the view is drawn.
		view.clearAnimation();
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, left, top));
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}

}
