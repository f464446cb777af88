/*
 * Login callback for item 1 of the platform choice; it does the same thing, calling sendEvernote
 * after a successful login.
 */
package com.belvilio.effect.weibo;

import com.belvilio.mmutils.evernote.LoginCallback;

final class PlatformTencentAuthCallback implements
		LoginCallback {

	final PlatformChoiceListener listener;

	PlatformTencentAuthCallback(PlatformChoiceListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onLoginSuccess() {
		listener.activity.sendEvernote();
	}
}
