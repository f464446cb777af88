/*
 * Removes one view from its parent when run. RotateClickListener posts it with a delay so that a
 * closing page leaves only after its animation.
 */
package com.belvilio.effect;

import android.view.View;
import android.view.ViewGroup;

final class RemoveFlipViewTask implements Runnable {
	private final ViewGroup parent;
	private final View view;
	private final RotateClickListener owner;

	RemoveFlipViewTask(RotateClickListener owner, ViewGroup parent, View view) {
		this.owner = owner;
		this.parent = parent;
		this.view = view;
	}

	@Override
	public final void run() {
		parent.removeView(view);
	}
}
