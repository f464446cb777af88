/*
 * Turns messages into Tencent weibo OAuthDialog windows on the Looper thread it was created on;
 * what 1 also passes owner.shareInfo, what 3 does not, and other codes are ignored.
 */
package com.belvilio.effect.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

	// 显示腾讯微博认证窗口
	final class ShareHandler extends Handler {
		final ShareManager owner;
		private final Context context;

		ShareHandler(ShareManager owner, Context context) {
			this.owner = owner;
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			String url;
			switch (msg.what) {
			case 1:
				// msg.obj must hold the authorization URL as a String.
				url = (String) msg.obj;
				new com.belvilio.effect.weibo.OAuthDialog(context, url,
						"tencent_weibo",
						owner.shareInfo).show();
				break;
			case 3:
				url = (String) msg.obj;
				new com.belvilio.effect.weibo.OAuthDialog(context, url,
						"tencent_weibo")
						.show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
