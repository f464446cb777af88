/*
 * Contract for views that can start and stop their own custom animation.
 */
package com.belvilio.effectX.salmon.interfaces;

public interface AnimationInterface {
	
	void startCustomAnimation();
	void stopCustomAnimation();

}
