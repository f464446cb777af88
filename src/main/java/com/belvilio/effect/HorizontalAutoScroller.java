/*
 * A Runnable that, once the flipper exists, selects the first column of the horizontal table row
 * by calling TableRowImageUpdater.onPositionChanged(0), then cancels itself. With a null flipper,
 * it reposts itself through the handler every 40 ms until the flag is set.
 */
package com.belvilio.effect;

import android.os.Handler;
import android.widget.ViewFlipper;

import com.belvilio.effect.view.MyHorizontalScrollView;

final class HorizontalAutoScroller implements Runnable {
	
	private final ViewFlipper flipper;
	
	private final TableRowImageUpdater updater;
	
	private final MyHorizontalScrollView scrollView;
	
	private final Handler handler;
	
	/**
	 * Set on the first run that finds a flipper, which stops any further reposting.
	 */
	boolean done;
	
	HorizontalAutoScroller(ViewFlipper flipper, 
			TableRowImageUpdater updater, 
			MyHorizontalScrollView scrollView, 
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
			TableRowImageUpdater rowUpdater = this.updater;
			MyHorizontalScrollView view = this.scrollView;
			rowUpdater.onPositionChanged(0);
			this.handler.removeCallbacks(this);
			this.done = true;
		}

		if (!this.done) {
			this.handler.postDelayed(this, 40L);
		}

	}
}
