/*
 * Toggles a clicked ViewFlipper: from the first child it moves forward, and from any other child
 * it moves back, so a two-child flipper alternates.
 */
package com.belvilio.effect;

import android.view.View;
import android.widget.ViewFlipper;

import com.belvilio.effect.interaction.AnalyticsClickListener;

final class FlipperClickListener extends AnalyticsClickListener {
	FlipperClickListener() {
	}

	@Override
	public final void onClickAnalytics(View view) {
		ViewFlipper viewFlipper = (ViewFlipper) view;
		if (viewFlipper.getDisplayedChild() == 0) {
			viewFlipper.showNext();
		} else {
			viewFlipper.showPrevious();
		}
	}
}
