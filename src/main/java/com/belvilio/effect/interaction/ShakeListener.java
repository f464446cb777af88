/*
 * Callback that ShakeDetector invokes when its computed speed reaches the threshold.
 */
package com.belvilio.effect.interaction;

public interface ShakeListener {
	public void onShake();
}
