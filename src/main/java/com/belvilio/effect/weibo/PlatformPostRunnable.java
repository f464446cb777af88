/*
 * The picture version of PlatformLoginRunnable: it dispatches on shareType to uploadSinaWeibo or
 * postTencentPicture with imagePath and textInfo; a type that matches neither posts nothing.
 */
package com.belvilio.effect.weibo;

final class PlatformPostRunnable implements Runnable {

	final ShareActivity activity;

	PlatformPostRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if ("sina_weibo".equals(activity.shareType)) {
			activity.uploadSinaWeibo(activity.imagePath, activity.textInfo);
		} else if ("tencent_weibo".equals(activity.shareType)) {
			activity.postTencentPicture(activity.imagePath,
					activity.textInfo);
		}
	}
}
