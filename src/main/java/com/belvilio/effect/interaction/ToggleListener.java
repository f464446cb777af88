/*
 * Single-method callback that reports a toggled state as a boolean.
 */
package com.belvilio.effect.interaction;

public interface ToggleListener {
	public void onToggle(boolean selected);
}
