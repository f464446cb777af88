/*
 * Single-method callback that reports a changed integer position to its implementer.
 */
package com.belvilio.effect.interaction;

public interface PositionListener {
	public void onPositionChanged(int position);
}
