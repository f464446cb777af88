/*
 * Turns gestures on the carousel's ad layout into actions, reading and changing the static state
 * of LoopADView2. A single tap on the top ad with a non-empty URL tag opens a confirmation dialog.
 * A long press shows a hide-ad dialog when closable is false. A horizontal fling stops the
 * auto-slide timer and starts the next or previous slide animation, whose listeners update the
 * index and restart the timer. LoopADView2.init must have run first, because adLayout and
 * imageParams are read directly.
 */
package com.belvilio.effect.parser;

import android.app.AlertDialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

/**
 * Gesture listener of ad
 * 
 */
public final class AdGestureListener extends GestureDetector.SimpleOnGestureListener {
	Context context;
	ViewGroup container;
	/**
	 * Minimum horizontal distance in pixels between the fling's down and up points before it
	 * counts as a slide.
	 */
	int swipeThreshold = 30;

	public AdGestureListener(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// In the AbsoluteLayout the last child is drawn on top, so it is the ad the user sees and
		// taps; its tag holds the URL bound by init or the slide listeners.
		View currentView = LoopADView2.adLayout.getChildAt(LoopADView2.adLayout
				.getChildCount() - 1);
		Object url = currentView.getTag();
		// A null or empty tag shows no dialog; the tap still falls through to the default
		// handling.
		if (url != null && !((String) url).equals("")) {
			new AlertDialog.Builder(context)
					.setTitle("")
					.setMessage("确定切换所对应的网页？")
					.setPositiveButton("是",
							new OpenLinkListener(this))
					.setNegativeButton("否", new NoOpClickListener(this)).create().show();
		}
		return super.onSingleTapUp(e);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// The hide dialog appears only while closable is false; with the initial value true a long
		// press does nothing.
		if (!LoopADView2.closable) {
			// Hide close button with a dialog
			new AlertDialog.Builder(context)
					.setTitle("隐藏广告")
					.setMessage("您确定要隐藏广告么？")
					.setPositiveButton("确定", new HideAdConfirmListener(this))
					.setNegativeButton("取消", new CancelListener(this)).create().show();
		}
		super.onLongPress(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		// With a single image looping is off, so flings are consumed without sliding.
		if (!LoopADView2.loopEnabled) {
			return true;
		}
		// Flings during a running slide are swallowed so two animations never move the stacked
		// views at once.
		if (LoopADView2.animating) {
			return true;
		}
		// e1 is the down event and e2 the up event; for example, a swipe from x=200 to x=150 gives
		// 50 > 30, so it means next, while 150 to 200 gives -50, so it means previous.
		if (e1.getX() - e2.getX() > this.swipeThreshold) {
			// next
			result = true;
			if (LoopADView2.loopEnabled) {
				// Both are cancelled and set to null so startTimer, called when the animation
				// ends, builds a fresh pair; a cancelled TimerTask cannot be scheduled again.
				if (LoopADView2.timerTask != null) {
					LoopADView2.timerTask.cancel();
					LoopADView2.timerTask = null;
				}
				if (LoopADView2.timer != null) {
					LoopADView2.timer.cancel();
					LoopADView2.timer = null;
				}
			}
			// 显示第一个
			View adview = LoopADView2.adLayout.getChildAt(0);
			// The bottom child, which holds the next image, slides in from one full image width to
			// the right; NextSlideListener brings it to the front when it starts.
			TranslateAnimation anim = new TranslateAnimation(LoopADView2.imageParams.width,
					0, 0, 0);

			anim.setDuration(LoopADView2.animDuration);
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
			anim.setAnimationListener(new NextSlideListener(adview));
			// 启动动画
			adview.startAnimation(anim);
		} else if (e1.getX() - e2.getX() < -this.swipeThreshold) {
			// prev
			result = true;
			if (LoopADView2.loopEnabled) {
				if (LoopADView2.timerTask != null) {
					LoopADView2.timerTask.cancel();
					LoopADView2.timerTask = null;
				}
				if (LoopADView2.timer != null) {
					LoopADView2.timer.cancel();
					LoopADView2.timer = null;
				}
			}
			// 显示最后一个
			View adview = LoopADView2.adLayout.getChildAt(LoopADView2.adLayout
					.getChildCount() - 1);
			// The top (current) view slides out to the right; PrevSlideListener then reorders the
			// children so the previous image ends on top.
			TranslateAnimation anim = new TranslateAnimation(0,
					LoopADView2.imageParams.width, 0, 0);

			// There is no fill-after here, unlike the next-slide animation, so the view returns to
			// its laid-out offset once the animation ends.
			anim.setDuration(LoopADView2.animDuration);
			anim.setAnimationListener(new PrevSlideListener(adview));
			// 启动动画
			adview.startAnimation(anim);
		}
		return result;
	}
}
