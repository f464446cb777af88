/*
 * Receives the outcome of shareNote and posts a success or failure runnable to the activity's
 * handler, so the toast and finish run on that handler's thread.
 */
package com.belvilio.effect.weibo;

import com.belvilio.mmutils.evernote.ShareCallback;

final class SendCallback implements ShareCallback {

	final SendRunnable task;

	SendCallback(SendRunnable task) {
		this.task = task;
	}

	@Override
	public final void onShareSuccess() {
		task.activity.handler.post(new SendSuccessRunnable(
				this));
	}

	@Override
	public final void onShareFailure() {
		task.activity.handler.post(new SendFailureRunnable(
				this));
	}
}
