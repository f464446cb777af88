/*
 * Receives the outcome of the authorization page: a code or a failure.
 */
package com.belvilio.mmutils.douban;

public interface AuthCallback {
	
	public abstract void onCodeReceived(String code);
	
	public abstract void onError();
}
