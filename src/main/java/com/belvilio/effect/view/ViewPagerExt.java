/*
 * ViewPager whose swiping can be switched off in two ways. The global
 * EffectConfig.pageSwipeEnabled flag stops it from intercepting children's touches. A per-instance
 * shield makes it consume its own touch events without acting on them.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belvilio.effect.share.EffectConfig;
import com.belvilio.effect.share.Logger;

public class ViewPagerExt extends ViewPager {
	
	private boolean shieldOnTouchEvent = false;//是否屏蔽OnTouch事件
	
	public ViewPagerExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerExt(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.info("MyViewPager onInterceptTouchEvent");
		// With swiping disabled it never intercepts, so child views keep every touch.
		return EffectConfig.pageSwipeEnabled ? super.onInterceptTouchEvent(ev) : false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true claims the event without passing it to ViewPager, so the pager stays on
		// its current page.
		return shieldOnTouchEvent ? true : super.onTouchEvent(ev);
	}

	public boolean isShieldOnTouchEvent() {
		return shieldOnTouchEvent;
	}

	public void setShieldOnTouchEvent(boolean shieldOnTouchEvent) {
		this.shieldOnTouchEvent = shieldOnTouchEvent;
	}
}
