/*
 * Locks paging on request by never intercepting touches while isViewPagerLock is set, leaving them
 * to child views. Exceptions thrown by the base interception are swallowed and treated as an
 * interception. disallowOnTouchEvent is only stored and returned here.
 */
package com.belvilio.effectX.salmon.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SalmonViewPager extends ViewPager{
	private boolean disallowOnTouchEvent = false;
	private boolean isViewPagerLock = false;

	public SalmonViewPager(Context context) {
		super(context);
	}

	public SalmonViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean isDisallowOnTouchEvent() {
		return disallowOnTouchEvent;
	}

	public void setDisallowOnTouchEvent(boolean disallowOnTouchEvent) {
		this.disallowOnTouchEvent = disallowOnTouchEvent;
	}

	public boolean isViewPagerLock() {
		return isViewPagerLock;
	}

	public void setViewPagerLock(boolean isViewPagerLock) {
		this.isViewPagerLock = isViewPagerLock;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(isViewPagerLock)
			return false;
		
		try {
			return super.onInterceptTouchEvent(event);
		} catch (Exception e) {
			// Claiming the event here keeps the exception from reaching the caller.
			return true;
		}
	}
	
}
