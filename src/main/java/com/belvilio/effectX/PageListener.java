/*
 * Callback interface that takes a page position when the page changes.
 */
package com.belvilio.effectX;

public interface PageListener {

	void onPageChanged(int position);
	
}
