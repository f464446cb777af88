/*
 * Reports whether a status post succeeded or failed.
 */
package com.belvilio.mmutils.douban;

public interface StatusCallback {
	
	
	public abstract void onSuccess();
	
	public abstract void onFailure();
	
}
