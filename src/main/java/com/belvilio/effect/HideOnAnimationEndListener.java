/*
 * Animation listener that takes an image view out of the layout by setting it GONE once the
 * animation ends. Start and repeat events are ignored, so only the end has any effect.
 */
package com.belvilio.effect;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
	private final ImageView imageView;

	HideOnAnimationEndListener(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		imageView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
