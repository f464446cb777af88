/*
 * Holds one int constant, assigned once in a static initializer.
 */
package com.belvilio.effect;

public final class ResourceIdHolder {
	
	public static final int resourceId;
	

	static {
		resourceId = 2131427328;

	}
}
