/*
 * Posted by ShareResultCallback.onFailure; shows a long failure toast on the handler's thread and
 * keeps the activity open.
 */
package com.belvilio.effect.weibo;

import android.widget.Toast;

/**
 * 分享失败后的处理
 * 
 */
final class ShareFailureRunnable implements Runnable {

	final ShareResultCallback callback;

	ShareFailureRunnable(ShareResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.activity, "分享失败", Toast.LENGTH_LONG).show();
	}
}
