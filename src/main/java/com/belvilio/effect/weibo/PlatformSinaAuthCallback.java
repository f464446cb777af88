/*
 * Login callback for item 0 of the platform choice; once login succeeds, it calls sendEvernote on
 * the share activity.
 */
package com.belvilio.effect.weibo;

import com.belvilio.mmutils.evernote.LoginCallback;

final class PlatformSinaAuthCallback implements
		LoginCallback {

	final PlatformChoiceListener listener;

	PlatformSinaAuthCallback(PlatformChoiceListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onLoginSuccess() {
		listener.activity.sendEvernote();
	}
}
