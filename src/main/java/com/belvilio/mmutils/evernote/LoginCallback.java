/*
 * Listener that EvernoteShare calls after a successful login result has been stored.
 */
package com.belvilio.mmutils.evernote;

public interface LoginCallback {
	/**
	 * called when login is finished.
	 */
	public void onLoginSuccess();

}
