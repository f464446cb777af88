/*
 * Snaps a scroll view to the nearest page boundary in the fling's direction, where a page is the
 * scroll view's own height or width. onFling branches on the view's runtime type: a ScrollView
 * snaps vertically and a HorizontalScrollView horizontally. Any other view is ignored and the
 * fling is reported as unhandled. Both branches use smoothScrollTo, so the snap is animated.
 */
package com.belvilio.effect.interaction;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.share.Logger;

public final class ScrollFlingListener extends
		GestureDetector.SimpleOnGestureListener {

	private Context     context;
	private View        view;

	public ScrollFlingListener(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean bool = false;
		if( this.view instanceof ScrollView){
			ScrollView scrollView = (ScrollView) this.view;
			int height = scrollView.getHeight();
			float minVelocity = ViewConfiguration.get(this.context)
					.getScaledMinimumFlingVelocity();
			// Only flings faster than the scaled minimum fling velocity snap; slower ones return
			// false.
			if ((Math.abs(velocityY) > minVelocity)) {
				if ((velocityY < 0)
						&& (scrollView.getScrollY() < scrollView.getChildAt(0)
								.getHeight())) {
					bool = true;
					// Rounds up to the next multiple of the height: height 800 and scrollY 1000
					// give (1800 / 800) * 800 = 1600.
					int scrollY = ((scrollView.getScrollY() + height) / height) * height;
					scrollView.smoothScrollTo(0, scrollY);
					Logger.info("Fling Top");
				} else if ((velocityY > 0) && (scrollView.getScrollY() >= 0)) {
					// Rounds down to the current multiple: scrollY 1000 with height 800 gives 800.
					int scrollY = (scrollView.getScrollY() / height) * height;
					scrollView.smoothScrollTo(0, scrollY);
					bool = true;
					Logger.debug(">>>>fling to button");
				}
			}
		}else if( this.view instanceof HorizontalScrollView){
			HorizontalScrollView scrollView = (HorizontalScrollView) this.view;
			int width = scrollView.getWidth();
			Logger.info("H Width:"+width);
			float minVelocity = ViewConfiguration.get(this.context)
					.getScaledMinimumFlingVelocity();
			if ((Math.abs(velocityX) > minVelocity)) {
				if ((velocityX < 0)
						&& (scrollView.getScrollX() < scrollView.getChildAt(0)
								.getWidth())) {
					bool = true;
					// A width of zero, as before layout, falls back to PageViewBuilder.pageWidth
					// as the page size; with width 480 and scrollX 500 the target is (980 / 480) *
					// 480 = 960.
					int scrollX = ((scrollView.getScrollX() + (width==0?PageViewBuilder.pageWidth:width)) / (width==0?PageViewBuilder.pageWidth:width)) * (width==0?PageViewBuilder.pageWidth:width);
					scrollView.smoothScrollTo(scrollX, 0);
					Logger.info("Fling Left");
				} else if ((velocityX > 0) && (scrollView.getScrollX() >= 0)) {
					// Same fallback for a rightward fling, rounding down, so scrollX 500 snaps to
					// 480.
					int scrollX = (scrollView.getScrollX() / (width==0?PageViewBuilder.pageWidth:width)) * (width==0?PageViewBuilder.pageWidth:width);
					scrollView.smoothScrollTo(scrollX, 0);
					bool = true;
					Logger.debug(">>>>fling to Right");
				}
			}
		}
		return bool;
	}

}
