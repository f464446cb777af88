/*
 * Wraps children in a scrollable area. function discards any earlier build and inflates a
 * SalmonScrollView sized to this view. It wires the scroll view's touch callbacks to the parser's
 * intercept and pager locks, then puts containerView, sized from contentSize, inside it. The
 * addView override sends every child except the scroll view into containerView, so content can be
 * added before or after function runs. action reapplies contentOffset each time the view is
 * activated.
 */
package com.belvilio.effectX.salmon.UIScrollView;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.belvilio.effect.LayoutIds;
import com.belvilio.effectX.salmon.bean.Size;
import com.belvilio.effectX.salmon.views.CommonAbsoluteLayout;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

public class UIScrollView extends SalmonAbsoluteLayout {
	
	private CommonAbsoluteLayout containerView;
	public Size contentSize;
	public Point contentOffset;
	public SalmonScrollView scrollView;
	public boolean pagingEnabled = false; 
	/**
	 * Set once the scroll view releases the pager lock, so further onTouch calls in the same
	 * gesture don't lock it again; touch down, touch up and action clear it.
	 */
	boolean interceptTouchLook = false;
	private AbsoluteLayout.LayoutParams lp;
	OnScrollChangedListener onScrollChangedListener;
	CommonCallback commonCallback;
	public void setOnscrollChangedListener(
			OnScrollChangedListener onScrollChangedListener) {
		this.onScrollChangedListener = onScrollChangedListener;
	}
	public void setCommonCallback(CommonCallback commonCallback) {
		this.commonCallback = commonCallback;
	}

	
	
	public UIScrollView(Context context) {
		super(context);
		containerView = new CommonAbsoluteLayout(context);
		contentSize = new Size(0,0);
		contentOffset = new Point(0,0);
	}
	@Override
	public void function() {
		
		if(getChildCount() > 0) this.removeAllViews();
		// Detaches containerView from the previous scroll view, because a view that still has a
		// parent can't be added to the new one.
		if(scrollView != null) scrollView.removeAllViews();  
		// Must already be AbsoluteLayout params; their width and height size the scroll view and
		// set the content's minimum size.
		lp = (AbsoluteLayout.LayoutParams)getLayoutParams();   
	    //set scroll view
		
		scrollView = (SalmonScrollView)LayoutInflater.from(context).inflate(LayoutIds.scrollViewLayout, null);
		scrollView.setFlexible(false);
		scrollView.setPagingEnabled(pagingEnabled);
		scrollView.setCommonCallback(new SalmonScrollView.CommonCallback() {
			
			@Override
			public void onDoubleTap() {
				if(numberOfTapsRequired() == 2){
					closeMaskView();
				}
			}
			
			@Override
			public void onTouchMove(float xDistance, float yDistance) {}
			
			@Override
			public void onTouchDown() {
				interceptTouchLook = false;
			}
			@Override
			public void onTouch() {
				// On the first touch of a gesture, the parser is asked to disallow parent
				// intercepts and to lock the pager.
				if(!interceptTouchLook){
					jsonParserX.setDisallowIntercept(true);
					jsonParserX.setPagerLocked(true);
				}
			}
			@Override
			public void onSingleTapUp() {
				if(numberOfTapsRequired() == 1){
					closeMaskView();
				}
				
				if(commonCallback != null){
					commonCallback.onSingleTapUp();
				}
			}
			
			@Override
			public void onScrollChanged(float l, float t) {
				if(onScrollChangedListener != null){
					onScrollChangedListener.onScrollChanged(l, t);
				}
				
			}
			@Override
			public void releaseViewPagerLock() {
				jsonParserX.setDisallowIntercept(false);
				interceptTouchLook = true;
				jsonParserX.setPagerLocked(false);
			}
			@Override
			public void retainViewPagerLock() {
				jsonParserX.setPagerLocked(true);
			}
			@Override
			public void onTouchUp() {
				interceptTouchLook = false;
				jsonParserX.setPagerLocked(false);
			}
			@Override
			public void onTouchUp(int x, int y, boolean fromInside,
					boolean isConsideredClick, boolean isConsideredDoubleTap) {
				if(commonCallback != null){
					commonCallback.onTouchUp(x, y, fromInside, isConsideredClick, isConsideredDoubleTap);
				}
			}
		});
		if((contentOffset.x != 0 || contentOffset.y != 0) && scrollView != null){
			// scroll to the initial offset once the view has been posted
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(contentOffset.x, contentOffset.y);
				}
			});
		}
		scrollView.setLayoutParams(new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0));
		addView(scrollView);
		
		//in the scroll view add the containerView
		int w = contentSize.width;  w = w <=0 ? -2 : (w < lp.width ? lp.width : w);
        // Non-positive sizes become -2 (WRAP_CONTENT), and others are raised to at least the
        // view's size: with lp.width 320, a width of 0 gives -2, 200 gives 320 and 800 gives 800.
        int h = contentSize.height; h = h <=0 ? -2 : (h < lp.height ? lp.height : h);
		containerView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
		
		//设置containerView的初始宽高，一般是指一个假的view
		View v = new View(context);
		v.setLayoutParams(new AbsoluteLayout.LayoutParams(contentSize.width, contentSize.height, 0, 0));
		// Inserted at index 0, so it draws beneath every child added later while still giving the
		// container its content extent.
		containerView.addView(v, 0);
		
		scrollView.addView(containerView);
		
	}
	
	@Override
	public void action() {
		super.action();
		interceptTouchLook = false;
		// Each activation returns to contentOffset, posted so that it runs after the scroll view's
		// pending work.
		if((contentOffset.x != 0 || contentOffset.y != 0) && scrollView != null){
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(contentOffset.x, contentOffset.y);
				}
			});
		}
	}

	@Override
	public void deAction() {
		super.deAction();
	}
	
	@Override
	public void addView(View child) {
		// Only the scroll view becomes a direct child; every other child lands in containerView,
		// the scrolled content.
		if(scrollView != null && child == scrollView){
			super.addView(child);
		}else{
			containerView.addView(child);
		}
	}

	/**
	 * Lets an outside listener receive single taps and touch-up details forwarded from the scroll
	 * view's callback.
	 */
	public interface CommonCallback {

		public void onSingleTapUp();

		public void onTouchUp(int x, int y, boolean fromInside, boolean isConsideredClick,boolean isConsideredDoubleTap);
	}

	public interface OnScrollChangedListener {

		public void onScrollChanged(float x, float y);
	}
	
}
