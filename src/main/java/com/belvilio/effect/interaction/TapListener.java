/*
 * Callback that TapGestureListener invokes on each single tap-up.
 */
package com.belvilio.effect.interaction;

public interface TapListener {
	public void singleTapUp();
}
