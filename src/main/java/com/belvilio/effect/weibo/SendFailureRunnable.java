/*
 * Runs on the activity's handler after shareNote fails; it shows a long failure toast and leaves
 * the activity open.
 */
package com.belvilio.effect.weibo;

import android.widget.Toast;

final class SendFailureRunnable implements Runnable {

	final SendCallback callback;

	SendFailureRunnable(SendCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.task.activity, "分享失败", Toast.LENGTH_LONG).show();
	}
}
