/*
 * A HorizontalScrollView that, whenever it handles a touch, asks its parent chain not to intercept
 * the current gesture. This keeps an enclosing scrolling container from taking over horizontal
 * drags. Interception of its own children is left to the base class.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.belvilio.effect.share.Logger;

public class GameHorizontalScrollView extends HorizontalScrollView {

		public GameHorizontalScrollView(Context context) {
		super(context);
	}

	public GameHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public GameHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag =  super.onInterceptTouchEvent(ev);
		return flag;
	}
	
	  @Override
	   public boolean onTouchEvent(MotionEvent event) {
		  // Runs on every event this view handles, so the request is renewed throughout the
		  // gesture.
		  getParent().requestDisallowInterceptTouchEvent(true);
		  Logger.debug("MyHorizontalScrollView onTouchEvent");
		  return super.onTouchEvent(event);
	  }
}
