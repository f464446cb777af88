/*
 * Reports this ScrollView's vertical scroll offset to a PagerListener. On its first draw it sends
 * a Handler message with the page count and the page height. It also shares drags with the nearest
 * ScrollView ancestor. On touch down it asks that ancestor not to intercept, so this view scrolls.
 * At the top or bottom edge, a drag past 30 px in the outward direction hands the gesture back to
 * the ancestor. Lifting the finger always hands it back. prex and prey hold the gesture's start
 * point, with -1 meaning none.
 */
package com.belvilio.effect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.belvilio.effect.interaction.PagerListener;
import com.belvilio.effect.share.EffectConfig;
import com.belvilio.effect.share.Logger;

public class AOAScrollView extends ScrollView {
	private PagerListener scrollViewListener = null;

	public AOAScrollView(Context context) {
		super(context);
	}

	public AOAScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AOAScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			scrollViewListener.onPageChanged(t);
		}
	}

	public void setScrollViewListener(
			PagerListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	Handler handler;
	int rawx;
	int rawy;
	/**
	 * The worker thread clears this after sending the size message, so later draws post nothing.
	 */
	boolean once = true;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (once) {
			if (handler != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// arg1 is a page count. A scroll range of 2500 with height 1000 gives 2500
						// / 1000 + 1 = 3. arg2 is the page height, and what = 1 tags the message.
						Message message = handler.obtainMessage();
						message.arg1 = getTotalVerticalScrollRange()
								/ getHeight() + 1;
						message.arg2 = getHeight();
						message.what = 1;
						message.sendToTarget();
						once = false;
					}
				}).start();
			}
		}
	}

	public int getTotalVerticalScrollRange() {
		return this.computeVerticalScrollRange();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * These stay -1 until a down or a first move records the gesture start. prey is not updated on
	 * later moves, so distances are measured from the start.
	 */
	int prex = -1;
	int prey = -1;

	public boolean onTouchEvent(MotionEvent ev) {
		// Every touch on this view switches the shared EffectConfig flag back on.
		if (!EffectConfig.enabled) {
			EffectConfig.enabled = true;
		}
		Logger.log("Scoll:" + EffectConfig.enabled);
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			final int pickedX = (int) ev.getRawX();
			final int pickedY = (int) ev.getRawY();
			View v = this;
			// The walk climbs through ViewGroup parents and stops at the first ScrollView, asking
			// it to leave the gesture to this view.
			while (v.getParent() != null && v.getParent() instanceof ViewGroup) {
				if (v.getParent() instanceof ScrollView) {
					System.out
							.println("----AOAScrollView ACTION_DOWN requestDisallowInterceptTouchEvent true");
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				}
				v = (View) v.getParent();
			}
			prex = pickedX;
			prey = pickedY;
		}
			break;
		case MotionEvent.ACTION_MOVE:
			rawx = (int) ev.getRawX();
			rawy = (int) ev.getRawY();
			// No start was recorded, so this move becomes the start point and claims the touch, as
			// ACTION_DOWN would.
			if (prex == -1 && prey == -1) {
				prex = rawx;
				prey = rawy;

				View v = this;
				while (v.getParent() != null
						&& v.getParent() instanceof ViewGroup) {
					if (v.getParent() instanceof ScrollView) {
						System.out
								.println("----AOAScrollView ACTION_MOVE requestDisallowInterceptTouchEvent true");
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					}
					v = (View) v.getParent();
				}
			}
			// At the top, a downward drag past 30 px releases the outer ScrollView. For example,
			// prey 400 and rawy 440 give 40 > 30.
			if (getScrollY() == 0) {
				if (rawy - prey > 30) {
					View v = this;
					while (v.getParent() != null
							&& v.getParent() instanceof ViewGroup) {
						if (v.getParent() instanceof ScrollView) {
							System.out
									.println("----AOAScrollView ACTION_MOVE requestDisallowInterceptTouchEvent false");
							v.getParent().requestDisallowInterceptTouchEvent(
									false);
							break;
						}
						v = (View) v.getParent();
					}
					Logger.log("AOAScrollView onTouchEvent:  "
							+ getScrollY()
							+ " : "
							+ this.getChildAt(0).getHeight()
							+ " : "
							+this.getHeight());
				}
			} else if (this.getChildAt(0).getHeight() == getScrollY()
					+ this.getHeight()) {
				// This is the bottom edge, where child height equals scrollY plus view height,
				// e.g. 3000 = 2000 + 1000. Here an upward drag past 30 px releases the outer
				// ScrollView.
				if (rawy - prey < -30) {
					View v = this;
					while (v.getParent() != null
							&& v.getParent() instanceof ViewGroup) {
						if (v.getParent() instanceof ScrollView) {
							System.out
									.println("----AOAScrollView ACTION_MOVE requestDisallowInterceptTouchEvent false");
							v.getParent().requestDisallowInterceptTouchEvent(
									false);
							break;
						}
						v = (View) v.getParent();
					}
					Logger.log("AOAScrollView onTouchEvent:  "
							+ this.getScrollY()
							+ " : "
							+ this.getChildAt(0).getHeight()
							+ " : "
							+ this.getHeight());
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			View v = this;
			while (v.getParent() != null && v.getParent() instanceof ViewGroup) {
				if (v.getParent() instanceof ScrollView) {
					System.out
							.println("----AOAScrollView ACTION_UP requestDisallowInterceptTouchEvent false");
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				v = (View) v.getParent();
			}
			// This clears the start point so the next gesture records a new one.
			prex = -1;
			prey = -1;
			break;
		}
		// Scrolling itself is left to ScrollView; the code above only decides whether the ancestor
		// may intercept.
		return super.onTouchEvent(ev);
	}
}
