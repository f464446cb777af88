/*
 * Starts 300 ms animations on one view, each paired with a fade: 3D rotations about an edge or the
 * center, slides offset by a mask's size, and plain fades. In animations go through inListener, so
 * the callback hears both start and end; out animations go through outListener, which passes on
 * only the end. Pivots and offsets use the layout params' width and height as stored, so
 * MATCH_PARENT or WRAP_CONTENT, being negative constants, give negative values.
 */
package com.belvilio.effectX.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.belvilio.effectX.salmon.views.MaskView;
import com.belvilio.effect.view.Rotate3dAnimation;

public final class ViewTransitionAnimator {

	/**
	 * Both listeners keep this animator and read callback only when an event fires.
	 */
	Animation.AnimationListener inListener = new InAnimationListener(this);

	Animation.AnimationListener outListener = new OutAnimationListener(this);

	AnimationCallback callback;

	private View view;

	private Context context;

	/**
	 * 3D rotate animation along the given direction
	 * 
	 * @param direction
	 *            the rotate direction, 0 to 3
	 * @param in
	 *            rotate in flag
	 */
	public void rotateWithDirection(int direction, boolean in) {
		ViewGroup.LayoutParams alp = view.getLayoutParams();
		int width = alp.width;
		int height = alp.height;

		// These defaults apply to any direction outside 0 to 3: a 90-degree turn around the center
		// with reverseDirection set.
		float fromDegrees = 90.0f; // in
		float toDegrees = 90.0f; // out
		boolean reverseDirection = true;
		// Integer division comes first, so a width of 301 gives 150, not 150.5.
		float centerX = width / 2;
		float centerY = height / 2;

		switch (direction) {
		case 0:
			fromDegrees = -90.0f; // in
			toDegrees = -90.0f; // OUT
			// Direction 0 moves the pivot to the right edge, so width 400 gives centerX 200
			// doubled to 400; direction 1 uses the left edge, 2 the top edge and 3 the bottom
			// edge.
			centerX *= 2.0f;
			reverseDirection = true;
			break;
		case 1:
			fromDegrees = 90.0f; // in
			toDegrees = 90.0f; // OUT
			centerX = 0.0f;
			reverseDirection = true;
			break;
		case 2:
			fromDegrees = -90.0f; // in
			toDegrees = -90.0f; // OUT
			centerY = 0.0f;
			reverseDirection = false;
			break;
		case 3:
			fromDegrees = 90.0f; // in
			toDegrees = 90.0f; // OUT
			centerY *= 2.0f;
			reverseDirection = false;
			break;
		default:
			break;
		}

		// An in animation turns from the start angle to 0 while fading in; an out animation turns
		// from 0 to the end angle while fading out, each with its own listener.
		if (in) {
			Rotate3dAnimation newpageanim = new Rotate3dAnimation(fromDegrees,
					0.0f, centerX, centerY, 0.0f, false, reverseDirection);
			AlphaAnimation newview = new AlphaAnimation(0.0f, 1.0f);
			AnimationSet alphaAndScaleAnimation = new AnimationSet(true);
			alphaAndScaleAnimation.addAnimation(newpageanim);
			alphaAndScaleAnimation.addAnimation(newview);
			alphaAndScaleAnimation.setDuration(300);
			alphaAndScaleAnimation.setAnimationListener(this.inListener);
			view.startAnimation(alphaAndScaleAnimation);
		} else {
			// rotate out
			Rotate3dAnimation rotate = new Rotate3dAnimation(0, toDegrees,
					centerX, centerY, 0.0f, false, reverseDirection);
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(rotate);
			set.addAnimation(alpha);
			set.setDuration(300);
			set.setAnimationListener(this.outListener);
			view.startAnimation(set);
		}
	}

	/**
	 * Flip in animation
	 */
	public void flipIn() {
		ViewGroup.LayoutParams alp = view.getLayoutParams();
		int width = alp.width;
		int height = alp.height;
		// Matches rotateWithDirection with an unknown direction and in true: 90 degrees to 0
		// around the center, with a fade in.
		Rotate3dAnimation newpageanim = new Rotate3dAnimation(90.0f, 0.0f,
				width / 2, height / 2, 0.0f, false, true);
		AlphaAnimation newview = new AlphaAnimation(0.0f, 1.0f);
		AnimationSet alphaAndScaleAnimation = new AnimationSet(true);
		alphaAndScaleAnimation.addAnimation(newpageanim);
		alphaAndScaleAnimation.addAnimation(newview);
		alphaAndScaleAnimation.setDuration(300);
		alphaAndScaleAnimation.setAnimationListener(this.inListener);
		view.startAnimation(alphaAndScaleAnimation);
	}

	/**
	 * slide animation using mask
	 * 
	 * @param mask
	 *            the mask view
	 * @param direction
	 *            the slide direction, 0 to 3
	 * @param in
	 *            in animation if true, or else out
	 */
	public void slideWithMask(MaskView mask, int direction, boolean in) {
		ViewGroup.LayoutParams alp = mask.getLayoutParams();
		int width = alp.width;
		int height = alp.height;
		ViewGroup.LayoutParams alp2 = view.getLayoutParams();
		int width2 = alp2.width;
		int height2 = alp2.height;
		float FromXDelta = 0.0f;
		float ToXDelta = 0.0f;
		float FromYDelta = 0.0f;
		float ToYDelta = 0.0f;
		switch (direction) {
		case 0:
			// Offsets are half the summed mask and view sizes plus 10, in integer math: a mask
			// width of 300 and a view width of 200 give (300 + 200 + 10) / 2 = 255 pixels to the
			// right; direction 1 goes left, 2 up and 3 down.
			FromXDelta = (width + width2 + 10) / 2;
			ToXDelta = FromXDelta;
			break;
		case 1:
			FromXDelta = (-width - width2 - 10) / 2;
			ToXDelta = FromXDelta;
			break;
		case 2:
			FromYDelta = (-height - height2 - 10) / 2;
			ToYDelta = FromYDelta;
			break;
		case 3:
			FromYDelta = (height + height2 + 10) / 2;
			ToYDelta = FromYDelta;
			break;
		// Any other direction leaves every offset at 0, so only the fade shows.
		default:
			break;
		}

		// An in slide moves from the offset back to the view's place; an out slide moves from its
		// place to the same offset.
		if (in) {
			// slide in
			TranslateAnimation slide = new TranslateAnimation(FromXDelta, 0,
					FromYDelta, 0);
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(slide);
			set.addAnimation(alpha);
			set.setDuration(300);
			set.setAnimationListener(this.inListener);
			view.startAnimation(set);
		} else {
			// slide out
			TranslateAnimation slide = new TranslateAnimation(0, ToXDelta, 0,
					ToYDelta);
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(slide);
			set.addAnimation(alpha);
			set.setDuration(300);
			set.setAnimationListener(this.outListener);
			view.startAnimation(set);
		}
	}

	/**
	 * fade animation
	 * 
	 * @param in
	 *            in animation if true, or else out
	 */
	public void fadeAnimate(boolean in) {
		// Fades alone, in or out over 300 ms, with the matching listener.
		if (in) {
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(alpha);
			set.setDuration(300);
			set.setAnimationListener(this.inListener);
			view.startAnimation(set);
		} else {
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(alpha);
			set.setDuration(300);
			set.setAnimationListener(this.outListener);
			view.startAnimation(set);
		}
	}

	/**
	 * flip out animation
	 */
	public void flipOut() {
		ViewGroup.LayoutParams alp = view.getLayoutParams();
		int width = alp.width;
		int height = alp.height;
		// Mirrors flipIn: 0 to 90 degrees around the center while fading out, matching
		// rotateWithDirection with an unknown direction and in false.
		Rotate3dAnimation rotate = new Rotate3dAnimation(0, 90, width / 2,
				height / 2, 0.0f, false, true);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(rotate);
		set.addAnimation(alpha);
		set.setDuration(300);
		set.setAnimationListener(this.outListener);
		view.startAnimation(set);
	}

	public ViewTransitionAnimator(Context context, View view,
			AnimationCallback callback) {
		this.context = context;
		this.view = view;
		this.callback = callback;
	}

}
