/*
 * Posted by ShareResultCallback.onSuccess; finishes the share activity and then shows a long
 * success toast.
 */
package com.belvilio.effect.weibo;

import android.widget.Toast;

/**
 * 分享成功后的处理
 * 
 */
final class ShareSuccessRunnable implements Runnable {

	final ShareResultCallback callback;

	ShareSuccessRunnable(ShareResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.finish();
		Toast.makeText(callback.activity, "分享成功", Toast.LENGTH_LONG).show();
	}
}
