/*
 * Removes one view from its parent when run. RotateBackTouchListener posts it 500 ms after
 * starting a 300 ms close animation, so the removal follows the animation.
 */
package com.belvilio.effect;

import android.view.View;
import android.view.ViewGroup;

final class RemoveRotateViewTask implements Runnable {
	private final ViewGroup parent;
	private final View view;
	private final RotateBackTouchListener owner;

	RemoveRotateViewTask(RotateBackTouchListener owner, ViewGroup parent, View view) {
		this.owner = owner;
		this.parent = parent;
		this.view = view;
	}

	@Override
	public final void run() {
		parent.removeView(view);
	}
}
