/*
 * Callback for a new position, which ViewFlipperPager implements to switch pages.
 */
package com.belvilio.effect.interaction;

public interface PagerListener {
	public void onPageChanged(int position);
}
