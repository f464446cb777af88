/*
 * Single-method callback that reports a newly selected index.
 */
package com.belvilio.effect.interaction;

public interface SelectionListener {
	public void onSelectionChanged(int index);
}
