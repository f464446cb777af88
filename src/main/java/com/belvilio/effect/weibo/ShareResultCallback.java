/*
 * Turns the status callback into UI work by posting ShareSuccessRunnable or ShareFailureRunnable
 * to the activity's handler, so the results run on that handler's thread.
 */
package com.belvilio.effect.weibo;

import com.belvilio.mmutils.douban.StatusCallback;

/**
 * 分享结果回调处理
 * 
 */
final class ShareResultCallback implements StatusCallback {

	final ShareActivity activity;

	ShareResultCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		activity.handler.post(new ShareSuccessRunnable(this));
	}

	@Override
	public final void onFailure() {
		activity.handler.post(new ShareFailureRunnable(this));
	}
}
