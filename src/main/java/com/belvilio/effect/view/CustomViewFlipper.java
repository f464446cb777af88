/*
 * Rotates through its child views on a timer driven by Handler messages. Views are registered with
 * an index through addView1. startCustomAnimation puts the children into index order, shows the
 * first one and posts the first message after firstDelay; each message then advances the display
 * and posts the next after interval. start only stores the delay, interval and repeat settings, so
 * it must precede startCustomAnimation to take effect.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.belvilio.effect.bean.CustomAnimationHost;

import java.util.HashMap;

public class CustomViewFlipper extends ViewFlipper implements CustomAnimationHost {

	/**
	 * Maps the index given to addView1 to its view; keys are read back as 0 up to size-1.
	 */
	public HashMap views = new HashMap();
	int interval = 3000;
	private int firstDelay = 0;
	boolean repeat = true;

	int currentIndex = 0;

	public boolean isCancel = false;

	public CustomViewFlipper(Context context) {
		super(context);
	}

	public CustomViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addView1(View view,int index) {
		this.addView(view);
		views.put(index, view);
	}
	
	/**
	 * Drops pending messages so the timer chain stops touching children after detach; an
	 * IllegalArgumentException from the superclass is absorbed by stopping the flipping.
	 */
	protected void onDetachedFromWindow() {
		handler.removeCallbacksAndMessages(null);
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {
			CustomViewFlipper.this.stopFlipping();
		}
		
	};

	protected void onWindowVisibilityChanged(int visibility) {

		super.onWindowVisibilityChanged(visibility);
	}

	
	public void start(int firstDelay,int interval,boolean repeat){
		this.firstDelay = firstDelay;
		this.interval = interval;
		this.repeat = repeat;
	}
	
	
	@Override
	public void startCustomAnimation() {
		isCancel = false;
		// Bringing each mapped view to the front in key order leaves them at the end of the child
		// list in that order. Gaps in the keys are missed: for keys 0 and 2, size is 2, get(1) is
		// null and the view at key 2 is never moved.
		second:
			for (int i = 0; i < views.size(); i++) {
				
				Object tempo  = views.get(i);
				
				for (int j = 0; j < getChildCount(); j++) {
					
					if(this.getChildAt(j) == tempo){
						getChildAt(j).bringToFront();
						continue second;
					}
					
				}
				
			}
		
		setDisplayedChild(0);
		
		handler.sendEmptyMessageDelayed(1, firstDelay);
	}

	@Override
	public void stopCustomAnimation() {
		isCancel = true;
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Each message shows child 1 and then moves child 0 to the end, rotating the list. msg.what
	 * counts steps: without repeat the chain stops after childCount-1 steps, so 3 children give
	 * messages 1 and 2. Stopping sets isCancel and removes pending messages, which ends the chain.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			if(!isCancel){
				
				if(getChildCount()>1){
					
					currentIndex = msg.what;
					
					if(repeat){
						
						setDisplayedChild(1);
						
						getChildAt(0).bringToFront();
						
						sendEmptyMessageDelayed(++currentIndex, interval);
						
					}else{
						
						setDisplayedChild(1);
						
						getChildAt(0).bringToFront();
						
						if(currentIndex<getChildCount()-1){
							
							sendEmptyMessageDelayed(++currentIndex, interval);
							
						}
						
					}
					 
				}
				
			}
				
			super.handleMessage(msg);
		}
	};
}
