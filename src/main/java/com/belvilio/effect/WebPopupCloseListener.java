/*
 * Close-button handler for the popup made by ShowWebPopupRunnable. It slides the popup down by its
 * own height using RELATIVE_TO_SELF offsets, then hands removal to RemoveViewRunnable.
 */
package com.belvilio.effect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.belvilio.effect.interaction.AnalyticsClickListener;

final class WebPopupCloseListener extends AnalyticsClickListener {
	final ShowWebPopupRunnable owner;
	private final View popupView;
	private final ViewGroup container;

	WebPopupCloseListener(ShowWebPopupRunnable showWebPopupRunnable,
			View view, ViewGroup viewGroup) {
		owner = showWebPopupRunnable;
		popupView = view;
		container = viewGroup;
	}

	@Override
	public final void onClickAnalytics(View view) {
		// slide the popup out to the bottom, then remove it once the animation is done
		TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f,
				1, 0.0f, 1, 0.0f, 1, 1.0f);
		translateAnimation.setDuration(500);
		popupView.startAnimation(translateAnimation);
		popupView.setVisibility(View.INVISIBLE);
		// Removal waits 510 ms, just past the 500 ms animation, so the view is not detached during
		// the slide. RemoveViewRunnable also sets EffectConfig.interactionEnabled back to true.
		view.postDelayed(new RemoveViewRunnable(this, container, popupView), 510);
	}
}
