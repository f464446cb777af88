/*
 * Posted by StoryCellClickListener to scroll a page's AOAScrollView to selectedCell * pageHeight,
 * so cell 2 with height 1024 gives 2048. It then resets the shared selection to -1 so no later
 * page build repeats the jump.
 */
package com.belvilio.effect.parser;

import android.view.View;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.view.AOAScrollView;

final class ScrollToCellTask implements Runnable {

	final StoryCellClickListener owner;
	
	private final View view;
	
	ScrollToCellTask(final StoryCellClickListener owner, final View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void run() {
		((AOAScrollView) this.view)
				.smoothScrollTo(0,
						StoryClickBinder.selectedCell
								* PageViewBuilder.pageHeight);
		StoryClickBinder.selectedIndex = -1;
		StoryClickBinder.selectedCell = -1;
	}

}
