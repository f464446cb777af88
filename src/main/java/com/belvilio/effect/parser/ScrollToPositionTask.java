/*
 * Posted by PageDataBuilder when a page is built while a cell selection is pending; it scrolls to
 * selectedCell * pageHeight and resets both selection fields to -1 so the jump happens once.
 */
package com.belvilio.effect.parser;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.view.AOAScrollView;

final class ScrollToPositionTask implements Runnable {

	private final AOAScrollView scrollView;
	
	ScrollToPositionTask(final AOAScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void run() {
		this.scrollView.smoothScrollTo(
				0, StoryClickBinder.selectedCell * PageViewBuilder.pageHeight);
		StoryClickBinder.selectedIndex = -1;
		StoryClickBinder.selectedCell = -1;
	}

}
