/*
 * Callback that HorizontalPagingListener invokes with the page index it snaps to.
 */
package com.belvilio.effect.interaction;

public interface PageChangeListener {

	public void onPageSelected(int position);
	
}
