/*
 * Turns descriptors into Android view animations. Each descriptor holds a key path, from/to
 * values, and a duration and delay in seconds. constructAnimation builds one animation per
 * descriptor: a scale when the frame size changes, a translation when only the position differs
 * from the view's absolute layout position, or an alpha change for opacity. The plural helpers
 * collect the results in an AnimationSet with fill-after. They either store it on a
 * SalmonAbsoluteLayout's animationSet for a later startAnimations call, return it, or start it at
 * once.
 */
package com.belvilio.effectX.salmon.views.salmonviews;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.views.MyScaleAnimation;
import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.util.ArrayList;

public class CABasicAnimation {
	public final static String KeyPath_frame = "frame";
	public final static String KeyPath_opacity = "opacity";
	
	/**
	 * Compared case-insensitively against the two constants above; any other value makes
	 * constructAnimation return null.
	 */
	public String keyPath;
	/**
	 * For "frame" both values must be Rect objects and for "opacity" Float objects, because
	 * constructAnimation casts them directly and a wrong type throws ClassCastException.
	 */
	public Object fromValue;
	public Object toValue;
	/**
	 * Seconds, converted to milliseconds: 0.35 becomes 350 ms; zero or negative falls back to 200
	 * ms.
	 */
	public float duration = 0.0f;
	/**
	 * Seconds before the animation starts, applied as a start offset only when non-zero.
	 */
	public float delay = 0.0f;
	
	/**
	 * Returns null when the view or a descriptor value is null, for unknown key paths, and for a
	 * frame whose size is unchanged and whose two positions both equal the layout position.
	 */
	public static Animation constructAnimation(View view, CABasicAnimation basicAnimation, boolean logPosition) {
		if (view == null || basicAnimation.keyPath == null || basicAnimation.fromValue == null || basicAnimation.toValue == null) {
			return null;
		}
		
		// Sizes come from the layout params rather than the measured size, so scale factors are
		// ratios against the declared layout width and height.
		int width = view.getLayoutParams().width;
		int height = view.getLayoutParams().height;
		int dx = 0, dy = 0;
		// Offsets stay 0 unless the view is absolutely positioned; translations are then expressed
		// relative to its layout x and y.
		if (view.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
			dx = ((AbsoluteLayout.LayoutParams)view.getLayoutParams()).x;
			dy = ((AbsoluteLayout.LayoutParams)view.getLayoutParams()).y;
		}
		
		if (basicAnimation.keyPath.equalsIgnoreCase(KeyPath_frame)) { // 变换frame
			Rect fromRect = (Rect)basicAnimation.fromValue;
			float fromX = fromRect.left;
			float fromY = fromRect.top;
			float fromWidth = fromRect.right - fromRect.left;
			float fromHeight = fromRect.bottom - fromRect.top;
			
			Rect toRect = (Rect)basicAnimation.toValue;
			float toX = toRect.left;
			float toY = toRect.top;
			float toWidth = toRect.right - toRect.left;
			float toHeight = toRect.bottom - toRect.top;
			
			// Any size change takes this branch, and movement is handled here through the centre
			// route rather than a TranslateAnimation. fromWidth*100f/width/100f equals
			// fromWidth/width: a 200 px wide view animating from a 100 px to a 200 px rect scales
			// from 0.5 to 1.0 around its own centre.
			if (fromHeight != toHeight || fromWidth != toWidth) {
				// 背景缩放动画
				MyScaleAnimation animation = new MyScaleAnimation(fromWidth*100f/width/100f, toWidth*100f/width/100f, fromHeight*100f/height/100f, toHeight*100f/height/100f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, logPosition);
				// Passes the centres of both rects: Rect(10,20,110,70) gives a start centre of
				// (60,45).
				animation.setCenterRoute(fromX+fromWidth/2f, toX+toWidth/2f, fromY+fromHeight/2f, toY+toHeight/2f);
				if (basicAnimation.duration > 0.0f) {
					animation.setDuration((long)(basicAnimation.duration*1000f));
				} else {
					animation.setDuration(200L);
				}
				if (basicAnimation.delay != 0.0f) {
					animation.setStartOffset((long)(basicAnimation.delay*1000f));
				}
				// Fill-after keeps the final transformation on screen after the animation ends
				// instead of snapping back to the layout frame.
				animation.setFillEnabled(true);
				animation.setFillAfter(true);
				return animation;
			} else if (dx != fromX || dx != toX || dy != fromY || dy != toY) {
				// 位置移动动画
				TranslateAnimation animation = new TranslateAnimation(fromX-dx, toX-dx, fromY-dy, toY-dy);
				// Reached only when the size is unchanged but an endpoint differs from the layout
				// position. With layout x=50 and rect left moving from 80 to 120, the view slides
				// from +30 to +70 px.
				if (basicAnimation.duration > 0.0f) {
					animation.setDuration((long)(basicAnimation.duration*1000f));
				} else {
					animation.setDuration(200L);
				}
				if (basicAnimation.delay != 0.0f) {
					animation.setStartOffset((long)(basicAnimation.delay*1000f));
				}
				animation.setFillEnabled(true);
				animation.setFillAfter(true);
				return animation;
			}
		} else if (basicAnimation.keyPath.equalsIgnoreCase(KeyPath_opacity)) { // 变换透明度
			// Alpha values unbox from Float, 0 being transparent and 1 opaque.
			AlphaAnimation animation = new AlphaAnimation((Float)basicAnimation.fromValue, (Float)basicAnimation.toValue);
			if (basicAnimation.duration > 0.0f) {
				animation.setDuration((long)(basicAnimation.duration*1000f));
			} else {
				animation.setDuration(200L);
			}
			if (basicAnimation.delay != 0.0f) {
				animation.setStartOffset((long)(basicAnimation.delay*1000f));
			}
			animation.setFillEnabled(true);
			animation.setFillAfter(true);
			return animation;
		}
		
		return null;
	}
	
	public static void constructAnimations(SalmonAbsoluteLayout view, ArrayList<CABasicAnimation> basicAnimations) {
		constructAnimations(view, basicAnimations, false);
	}
	
	public static void constructAnimations(SalmonAbsoluteLayout view, ArrayList<CABasicAnimation> basicAnimations, boolean logPosition) {
		// A non-null animationSet means one was already built; nothing is rebuilt or added, so
		// startAnimations replays the stored set until the field is cleared.
		if (view != null && basicAnimations != null && basicAnimations.size() > 0 && view.animationSet == null) {
			// false lets each child keep its own interpolator; fill-after on the set keeps the
			// final state of all children.
			view.animationSet = new AnimationSet(false);
			view.animationSet.setFillEnabled(true);
			view.animationSet.setFillAfter(true);
			for (int i=0; i<basicAnimations.size(); i++) {
				// Descriptors that yield null are skipped, so the set can end up empty.
				Animation animation = constructAnimation(view, (CABasicAnimation)basicAnimations.get(i), logPosition);
				if (animation != null) {
					view.animationSet.addAnimation(animation);
				}
			}
		}
	}
	
	public static void constructAnimationsAndStart(View view, ArrayList<CABasicAnimation> basicAnimations) {
		constructAnimationsAndStart(view, basicAnimations, false);
	}
	
	public static void constructAnimationsAndStart(View view, ArrayList<CABasicAnimation> basicAnimations, boolean logPosition) {
		if (view != null && basicAnimations != null && basicAnimations.size() > 0) {
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.setFillEnabled(true);
			animationSet.setFillAfter(true);
			for (int i=0; i<basicAnimations.size(); i++) {
				Animation animation = constructAnimation(view, (CABasicAnimation)basicAnimations.get(i), logPosition);
				if (animation != null) {
					animationSet.addAnimation(animation);
				}
			}
			// Any running animation is cleared first so the new set replaces it rather than
			// competing with it.
			if (view.getAnimation() != null) {
				view.clearAnimation();
			}
			view.startAnimation(animationSet);
		}
	}
	
	/**
	 * 构建退出动画
	 */
	public static Animation constructOutAnimations(SalmonAbsoluteLayout view, ArrayList<CABasicAnimation> basicAnimations, boolean logPosition) {
		// Unlike constructAnimations, this neither stores the set on the view nor starts it; the
		// caller decides when to run it.
		if (view != null && basicAnimations != null && basicAnimations.size() > 0) {
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.setFillEnabled(true);
			animationSet.setFillAfter(true);
			for (int i=0; i<basicAnimations.size(); i++) {
				Animation animation = constructAnimation(view, (CABasicAnimation)basicAnimations.get(i), logPosition);
				if (animation != null) {
					animationSet.addAnimation(animation);
				}
			}
			return animationSet;
		}
		return null;
	}
	
	public static void startAnimations(SalmonAbsoluteLayout view) {
		// Does nothing until constructAnimations has stored a set on the view.
		if (view != null && view.animationSet != null) {
			if (view.getAnimation() != null) {
				view.clearAnimation();
			}
			view.startAnimation(view.animationSet);
		}
	}
}
