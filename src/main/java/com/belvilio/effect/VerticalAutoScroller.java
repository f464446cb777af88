/*
 * A Runnable that, once the flipper exists, selects row 0 of the vertical table through
 * TableImageUpdater.onSelectionChanged and then cancels itself. Without a flipper, it reposts
 * itself every 40 ms through the handler until the done flag is set.
 */
package com.belvilio.effect;

import android.os.Handler;
import android.widget.ViewFlipper;

import com.belvilio.effect.view.MyScrollView;

final class VerticalAutoScroller implements Runnable {
	
	private final ViewFlipper flipper;
	
	private final TableImageUpdater updater;
	
	private final MyScrollView scrollView;
	
	private final Handler handler;
	
	/**
	 * Set on the first run that finds a flipper, which stops any further reposting.
	 */
	boolean done;
	
	VerticalAutoScroller(ViewFlipper flipper, 
			TableImageUpdater updater, 
			MyScrollView scrollView, 
			Handler handler) {
		this.flipper = flipper;
		this.updater = updater;
		this.scrollView = scrollView;
		this.handler = handler;
		this.done = false;
	}

	@Override
	public final void run() {
		if (this.flipper != null) {
			TableImageUpdater tableUpdater = this.updater;
			MyScrollView view = this.scrollView;
			tableUpdater.onSelectionChanged(0);
			this.handler.removeCallbacks(this);
			this.done = true;
		}

		if (!this.done) {
			this.handler.postDelayed(this, 40L);
		}

	}
}
