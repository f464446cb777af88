/*
 * Cycles a ViewFlipper's children on a timer driven by a Handler. addViewCustom records views
 * under integer keys; startCustomAnimation orders the children by those keys, shows child 0 and
 * posts the first step after firstDelay. Each step shows child 1 and moves child 0 to the end,
 * then reposts after interval, either indefinitely or, with repeat false, until the step count
 * reaches the last child. start only stores the timing, so it must come before
 * startCustomAnimation.
 */
package com.belvilio.effectX.salmon.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.belvilio.effectX.salmon.interfaces.AnimationInterface;

import java.util.HashMap;

public class UIViewFadeOverFlipper extends ViewFlipper implements AnimationInterface {
	public HashMap views = new HashMap();
	int interval = 3000; 
	private int firstDelay = 0;
	boolean repeat = true;
	
	int currentIndex = 0;
	public boolean isCancel = false;
	
	/**
	 * message.what carries the step count. Example with 3 children and repeat false: step 1 shows
	 * and posts 2; step 2 shows and stops, since 2 < 2 fails.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message message) {
			// With fewer than two children, or after cancel, nothing is shown and nothing is
			// reposted.
			if ((!isCancel) && (UIViewFadeOverFlipper.this.getChildCount() > 1)){
				currentIndex = message.what;
				if (repeat) {
					UIViewFadeOverFlipper.this.setDisplayedChild(1);
					UIViewFadeOverFlipper.this.getChildAt(0).bringToFront();
					currentIndex++;
					sendEmptyMessageDelayed(currentIndex, interval);
				} else {
					UIViewFadeOverFlipper.this.setDisplayedChild(1);
					UIViewFadeOverFlipper.this.getChildAt(0).bringToFront();
					if (currentIndex  <  getChildCount() - 1) {
						currentIndex ++;
						this.sendEmptyMessageDelayed(currentIndex, interval);
					}
				}
			}
			super.handleMessage(message);
		}
	};
	
	public UIViewFadeOverFlipper(Context context) {
		super(context);
	}

	public UIViewFadeOverFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * startCustomAnimation looks up keys 0 to size-1, so keys must run from 0 without gaps to be
	 * ordered.
	 */
	public void addViewCustom(View view, int index) {
		addView(view);
		views.put(index, view);
	}
	
	protected void onDetachedFromWindow(){
		// Removing pending steps stops the timer once the view is detached.
		handler.removeCallbacksAndMessages(null);
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {
			stopFlipping();
		}
	}

	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	public interface CommonCallBack 
	{
		abstract void setDisplayedChild();
	}
	private CommonCallBack commonCallBack;

	public void setCommonCallBack(CommonCallBack commonCallBack) {
		this.commonCallBack = commonCallBack;
	}
	
	/**
	 * Also runs for every timer step, so commonCallBack hears each automatic change.
	 */
	public void setDisplayedChild(int index) {
		super.setDisplayedChild(index);
		if (commonCallBack != null) commonCallBack.setDisplayedChild();
	}

	
	/**
	 * 设置Flipper动画参数
	 * @param firstDelay 第一次切换时延时的毫秒数 
	 * @param interval Flipper自动切换的间隔 
	 * @param repeat	 是否一直循环，为false 时build到最后一页后停止自动切换。
	 */
	public  void start(int firstDelay, int interval, boolean repeat) {
		// firstDelay is read only by startCustomAnimation; interval and repeat are read at each
		// step, so changes apply to the next post.
		this.firstDelay = firstDelay;
		this.interval = interval;
		this.repeat = repeat;
	}
	
	public void startCustomAnimation() {
		isCancel = false;
		int viewSize = views.size(); 
		int index = getChildCount(); 
		// bringToFront moves a child to the end, so doing it in key order leaves keyed views last,
		// in key order.
		for (int i = 0; i < viewSize; i ++) {
			for (int j = 0; j < index; j ++) {
				if (getChildAt(j) == views.get(i)) {
					getChildAt(j).bringToFront();
					break;
				}
			}
		}
		setDisplayedChild(0);
		// Clearing earlier messages keeps repeated calls from running two timers.
		handler.removeCallbacksAndMessages(null);
		handler.sendEmptyMessageDelayed(1, firstDelay);
	}
	
	public void stopCustomAnimation() {
		// Pending messages are still delivered but ignored, and none are reposted.
		isCancel = true;
	}
}
