/*
 * Gesture listener that turns flings on a ScrollView or HorizontalScrollView into page snapping.
 * It derives a page index from the current scroll offset and the view's size. When paging is
 * enabled, it smooth-scrolls to that page boundary and passes the target offset to the optional
 * callback. A fast enough fling in a handled direction returns true even with paging off. Single
 * taps are forwarded to the callback, which is set after construction through setCommonCallback.
 */
package com.belvilio.effectX.salmon.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.belvilio.effectX.image.EffectLog;

public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{
	private Context ctx;
	private View view;
	/**
	 * When false, qualifying flings are still consumed but cause no scroll and no callback.
	 */
	private boolean pagingEnabled = false;
	private int containerWidth;
	private int containerHeight;
	public interface CommonCallback {
		public void onSingleTapUp();
		/**
		 * x and y are the target scroll offset; expectAD is true for flings toward larger offsets
		 * and false for flings back.
		 */
		public void onFling(int x, int y, boolean expectAD);
	}
	private CommonCallback commonCallback;
	public ScrollGestureListener(Context ctx,View view,int containerWidth,int containerHeight,boolean pagingEnabled) {
		super();
		this.ctx = ctx;
		this.view = view;
		this.containerWidth = containerWidth;
		this.containerHeight = containerHeight;
		this.pagingEnabled = pagingEnabled;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (view instanceof ScrollView) {
			ScrollView scrollView = (ScrollView) view;
			int scrollHeight = scrollView.getHeight();
			
			// Flings no faster than the platform minimum fall through to return false.
			if (Math.abs(velocityY) > ViewConfiguration.get(ctx)
					.getScaledMinimumFlingVelocity()) {
				if (velocityY < 0
						&& (scrollView.getScrollY()) < scrollView.getChildAt(0)
								.getHeight()) {
					// A forward fling rounds up to the next page, for example height 800 and
					// scrollY 1000 give (1000+800)/800 = 2, so the target is 1600.
					int page = (scrollView.getScrollY() + scrollHeight)
							/ scrollHeight;
					if (pagingEnabled) {
						scrollView.smoothScrollTo(0, page * scrollHeight);
						EffectLog.error("Fling Top");
						if (commonCallback != null) {
							commonCallback.onFling(0,(page * scrollHeight), true);
						}
					}
					return true;
				} else if (velocityY > 0
						&& (scrollView.getScrollY()) >= 0) {
					// A backward fling floors to the current page start, for example scrollY 1000
					// and height 800 give page 1, so the target is 800.
					int page = (scrollView.getScrollY()) / scrollHeight;
					if (pagingEnabled) {
						scrollView.smoothScrollTo(0, page * scrollHeight);
						EffectLog.debug(">>>>fling to button");
						if (commonCallback != null) {
							commonCallback.onFling(0,(page * scrollHeight), false);
						}
					}
					return true;
				}
			}
		}
		// here we add support for horizontal gestures
		else if (view instanceof HorizontalScrollView) {
			HorizontalScrollView scrollView = (HorizontalScrollView) view;
			int scrollWidth = scrollView.getWidth();
			EffectLog.error("H Width:"+scrollWidth);
			if (Math.abs(velocityX) > ViewConfiguration.get(ctx)
					.getScaledMinimumFlingVelocity()) {
				if (velocityX < 0
						&& (scrollView.getScrollX()) < scrollView.getChildAt(0)
								.getWidth()) {
					// Uses containerWidth when the view reports width 0 because it has not been
					// laid out yet, for example width 0, containerWidth 480 and scrollX 500 give
					// (500+480)/480 = 2, so the target is 960.
					int page = (scrollView.getScrollX() + (scrollWidth==0?containerWidth:scrollWidth))
							/ (scrollWidth==0?containerWidth:scrollWidth);
					if (pagingEnabled) {
						scrollView.smoothScrollTo((scrollWidth==0?containerWidth:scrollWidth) * page, 0);
						EffectLog.error("Fling Left");
						if (commonCallback != null) {
							commonCallback.onFling((page * (scrollWidth==0?containerWidth:scrollWidth)),0,true);
						}
					}
					return true;
				} else if (velocityX > 0
						&& (scrollView.getScrollX()) >= 0) {
					// Same flooring as the vertical case, for example scrollX 500 and width 480
					// give page 1, so the target is 480.
					int page = (scrollView.getScrollX()) / (scrollWidth==0?containerWidth:scrollWidth);
					if (pagingEnabled) {
						scrollView.smoothScrollTo((scrollWidth==0?containerWidth:scrollWidth) * page, 0);
						EffectLog.debug(">>>>fling to Right");
						if (commonCallback != null) {
							commonCallback.onFling((page * (scrollWidth==0?containerWidth:scrollWidth)),0,false);
						}
					}
					return true;
				}
			}

		}
		return false;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (commonCallback != null) {
			commonCallback.onSingleTapUp();
		}
		// The superclass returns false, so the tap is reported to the callback but not consumed.
		return super.onSingleTapUp(e);
	}
	
	public void setCommonCallback(CommonCallback commonCallback) {
		this.commonCallback = commonCallback;
	}
	
	
}
