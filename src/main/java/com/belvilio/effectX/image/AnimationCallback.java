package com.belvilio.effectX.image;

/**
 * the callback for Animations in, out
 */
public interface AnimationCallback {

	/**
	 * Animation in start callback
	 */
	public abstract void InAnimationStart();
	
	/**
	 * Animation in end callback
	 */
	public abstract void InAnimationEnd();
	
	/**
	 * out Animation callback
	 */
	public abstract void OutAnimationEnd();
	
}
