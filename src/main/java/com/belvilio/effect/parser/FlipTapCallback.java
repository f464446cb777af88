/*
 * On a single tap, plays the prepared reverse rotation on the flipped view and schedules
 * RemoveViewRunnable to detach the overlay 250 ms later.
 */
package com.belvilio.effect.parser;

import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.belvilio.effect.interaction.TapListener;
import com.belvilio.effect.view.Rotate3dAnimation;

final class FlipTapCallback implements TapListener {
	final FlipClickListener outer;
	private final View flipView;
	private final Rotate3dAnimation flipAnimation;
	private final Handler handler;
	private final AbsoluteLayout overlay;

	FlipTapCallback(FlipClickListener outer, View flipView, Rotate3dAnimation flipAnimation, Handler handler, AbsoluteLayout overlay) {
		this.outer = outer;
		this.flipView = flipView;
		this.flipAnimation = flipAnimation;
		this.handler = handler;
		this.overlay = overlay;
	}

	@Override
	public final void singleTapUp() {
		flipView.startAnimation(this.flipAnimation);
		// The 250 ms delay is longer than the 200 ms rotation, so the view has finished turning
		// edge-on before its overlay disappears.
		this.handler.postDelayed(new RemoveViewRunnable(this, overlay), 250);
	}
}
