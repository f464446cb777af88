/*
 * Posts text only, chosen by the activity's shareType: "sina_weibo" goes to updateSinaWeibo and
 * "tencent_weibo" to postTencentText; any other type posts nothing.
 */
package com.belvilio.effect.weibo;

final class PlatformLoginRunnable implements Runnable {

	final ShareActivity activity;

	PlatformLoginRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if ("sina_weibo".equals(activity.shareType)) {
			activity.updateSinaWeibo(activity.textInfo);
		} else if ("tencent_weibo".equals(activity.shareType)) {
			activity.postTencentText(activity.textInfo);
		}
	}
}
