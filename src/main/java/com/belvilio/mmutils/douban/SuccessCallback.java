/*
 * Notified once an access token has been obtained and saved locally.
 */
package com.belvilio.mmutils.douban;

public interface SuccessCallback {
	
	public abstract void onSuccess();
	
}
