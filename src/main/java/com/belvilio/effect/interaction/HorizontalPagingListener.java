/*
 * Snaps a horizontal scroll view to whole pages of a fixed width on a fling and reports the new
 * page index. On each fling the constructor's view is cast to HorizontalScrollView. The optional
 * PageChangeListener receives the index after the scroll is applied.
 */
package com.belvilio.effect.interaction;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import com.belvilio.effect.share.Logger;

public final class HorizontalPagingListener extends
		GestureDetector.SimpleOnGestureListener {

	private Context     context;
	private View        view;
	private int         pageWidth;
	private PageChangeListener pageListener;

	public HorizontalPagingListener(Context context, View view, int pageWidth) {
		this.context = context;
		this.view = view;
		this.pageWidth = pageWidth;
	}
	
	public final void setPageListener(PageChangeListener listener){
		this.pageListener = listener;
	}
	

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean bool = false;
		HorizontalScrollView scrollView = (HorizontalScrollView) view;
		float minVelocity = ViewConfiguration.get(this.context)
				.getScaledMinimumFlingVelocity();
		// Flings slower than the platform's scaled minimum fling velocity are left to the scroll
		// view, and false is returned.
		if ((Math.abs(velocityX) > minVelocity)) {
			// A negative velocityX is a leftward swipe, which advances a page, but only while the
			// visible area's right edge is short of the child's width.
			if ((velocityX < 0)
					&& (scrollView.getScrollX() + scrollView.getWidth() < scrollView.getChildAt(0)
							.getWidth())) {
				bool = true;
				// Integer division rounds down, so adding one page width moves to the next
				// boundary: with pageWidth 480 and scrollX 500, (500 + 480) / 480 = 2 and the view
				// jumps to 960. pageWidth must be non-zero.
				final int currentPage = (scrollView.getScrollX() + this.pageWidth)
						/ this.pageWidth;
				scrollView
						.scrollTo(currentPage* this.pageWidth, 0);
				Logger.info("Fling Left");
				
				if(pageListener!=null){
					this.pageListener.onPageSelected(currentPage);
				}
				
			} else if ((velocityX > 0) && (scrollView.getScrollX() >= 0)) {
				bool = true;
				// A rightward swipe snaps back to the boundary at or before the current offset:
				// scrollX 500 gives 500 / 480 = 1 and a position of 480.
				final int currentPage = scrollView.getScrollX()
						/ this.pageWidth;
				scrollView
						.scrollTo(currentPage * this.pageWidth, 0);
				if(pageListener!=null){
					this.pageListener.onPageSelected(currentPage);
				}
				Logger.debug(">>>>fling to Right");
			}
		}
		return bool;
	}
}
