/*
 * Holds four int constants, each assigned once in a static initializer and readable without an
 * instance.
 */
package com.belvilio.effect;

public final class ResourceIdsHolder {
	
	public static final int firstResourceId;
	public static final int secondResourceId;
	public static final int thirdResourceId;
	public static final int dialogBackground;

	static {
		firstResourceId = 2131230720;
		secondResourceId = 2131230724;
		thirdResourceId = 2131230723;
		dialogBackground = 2131230721;
	}
}
