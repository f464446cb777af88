/*
 * Bridges download update callbacks to NotificationDetailsActivity: a network error posts message
 * code 1 to the activity's handler, while the start, success and no-update callbacks do nothing.
 */
package com.tellenix;

import android.os.Message;

import standard.com.mediapad.download2.UpdateCallback;

final class DetailsCallback implements UpdateCallback {
	final NotificationDetailsActivity activity;
	DetailsCallback(NotificationDetailsActivity a) {
		activity=a;
	}

	@Override
	public final void onNetworkError() {
		Message msg = activity.handler.obtainMessage();
		msg.what = 1;
		msg.sendToTarget();
	}

	@Override
	public final void onNoUpdate() {
	}

	@Override
	public final void onSuccess() {
	}

	@Override
	public final void onStart() {
	}
}
