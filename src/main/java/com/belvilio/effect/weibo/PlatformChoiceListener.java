/*
 * Handles a choice from a two-item list. Item 0 calls loginYinxiang and item 1 calls
 * loginEvernote; each then starts evernoteClient.login with a callback that calls sendEvernote on
 * success. Any other index does nothing.
 */
package com.belvilio.effect.weibo;

import android.content.DialogInterface;

final class PlatformChoiceListener implements DialogInterface.OnClickListener {

	final ShareActivity activity;

	PlatformChoiceListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.evernoteClient.loginYinxiang();
			activity.evernoteClient.login(new PlatformSinaAuthCallback(
					this));
			break;
		case 1:
			activity.evernoteClient.loginEvernote();
			activity.evernoteClient.login(new PlatformTencentAuthCallback(
					this));
			break;
		}
	}
}
