/*
 * Scrolls a view group to a fixed x and y when run, so the jump can be posted to run later on a
 * handler or view queue.
 */
package com.belvilio.effect;

import android.view.ViewGroup;

final class ScrollToRunnable implements Runnable {

	private final ViewGroup group;
	private final int x;
	private final int y;

	ScrollToRunnable(ViewGroup group, int x, int y) {
		this.group = group;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		group.scrollTo(x, y);
	}
}
