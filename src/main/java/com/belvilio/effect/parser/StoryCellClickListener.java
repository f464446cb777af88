/*
 * Handles a click on a story cell. It finds the page index of the cell's content with
 * PageViewBuilder.indexOfContent, records that index and the cell number in StoryClickBinder's
 * static fields, and moves the ViewPager there. If the target is this page or a neighbour, its
 * scroll view is looked up by the content's author tag and a ScrollToCellTask is posted. Otherwise
 * the pending selection waits for PageDataBuilder to apply it when that page gets built.
 */
package com.belvilio.effect.parser;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.view.AOAScrollView;

import java.util.List;

final class StoryCellClickListener extends AnalyticsClickListener {
	private final List cells;

	private final String storyTitle;

	private final int indexInStory;

	private final int cellInPage;

	private final ViewPager pager;

	private final int pageIndex;

	StoryCellClickListener(final List cells, final String storyTitle,
			final int indexInStory, final int cellInPage, final ViewPager vp,
			final int pageIndex) {
		this.cells = cells;
		this.storyTitle = storyTitle;
		this.indexInStory = indexInStory;
		this.cellInPage = cellInPage;
		this.pager = vp;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void onClickAnalytics(final View v) {
		StoryClickBinder.selectedIndex = PageViewBuilder.indexOfContent(
				this.cells, this.storyTitle, this.indexInStory);
		StoryClickBinder.selectedCell = this.cellInPage;
		this.pager.setCurrentItem(StoryClickBinder.selectedIndex, true);
		// For example, from page 4 the targets 3, 4 and 5 scroll here, while target 7 waits for
		// its page build.
		if (StoryClickBinder.selectedIndex + 1 == this.pageIndex
				|| StoryClickBinder.selectedIndex - 1 == this.pageIndex
				|| StoryClickBinder.selectedIndex == this.pageIndex) {
			final ViewGroup toScroll = (ViewGroup) this.pager
					.findViewWithTag(((Content) this.cells.get(StoryClickBinder.selectedIndex)).getAuthor());
			if (toScroll.getChildAt(0) != null) {
				final View view = ((ViewGroup) toScroll.getChildAt(0)).getChildAt(0);
				if (view instanceof AOAScrollView) {
					view.post(new ScrollToCellTask(this, view));
				}
			}
		}
	}
}
