/*
 * Delayed task that hides the flip overlay and removes it from its parent. An overlay that is
 * already detached is left alone, so a repeated run does nothing.
 */
package com.belvilio.effect.parser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

final class RemoveViewRunnable implements Runnable {
	final FlipTapCallback owner;
	private final AbsoluteLayout overlay;

	RemoveViewRunnable(FlipTapCallback containingObject, AbsoluteLayout layout) {
		owner = containingObject;
		overlay = layout;
	}

	@Override
	public final void run() {
		if(overlay != null) {
			if(overlay.getParent() != null) {
				overlay.setVisibility(View.GONE);
				((ViewGroup)overlay.getParent()).removeView(overlay);
			}
		}
	}
}
