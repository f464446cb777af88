/*
 * Toggles a CustomViewFlipper's custom animation on each click, starting it when the flipper's
 * isCancel flag is set and stopping it otherwise.
 */
package com.belvilio.effect;

import android.view.View;

import com.belvilio.effect.view.CustomViewFlipper;

final class AnimationToggleClickListener implements View.OnClickListener {
	private final CustomViewFlipper flipper;

	AnimationToggleClickListener(CustomViewFlipper customViewFlipper) {
		flipper = customViewFlipper;
	}

	@Override
	public final void onClick(View view) {
		if (flipper.isCancel) {
			flipper.startCustomAnimation();
		} else {
			flipper.stopCustomAnimation();
		}
	}
}
