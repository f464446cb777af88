/*
 * Runs on the handler after shareNote succeeds: it finishes the activity and then shows a long
 * success toast.
 */
package com.belvilio.effect.weibo;

import android.widget.Toast;

final class SendSuccessRunnable implements Runnable {

	final SendCallback callback;

	SendSuccessRunnable(SendCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.task.activity.finish();
		Toast.makeText(callback.task.activity, "分享成功", Toast.LENGTH_LONG).show();
	}
}
