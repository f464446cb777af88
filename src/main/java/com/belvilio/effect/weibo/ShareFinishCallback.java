/*
 * Success callback that moves on to the next step by calling shareToDouban on the activity.
 */
package com.belvilio.effect.weibo;

import com.belvilio.mmutils.douban.SuccessCallback;

/**
 * 成功后继续分享的回调
 * 
 */
final class ShareFinishCallback implements SuccessCallback {

	final ShareActivity activity;

	ShareFinishCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		activity.shareToDouban();
	}
}
