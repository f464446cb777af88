/*
 * Runs on a worker thread to start Tencent weibo sharing: with a stored token and secret it opens
 * ShareActivity directly, otherwise it builds OAuth client objects in WeiboConfig's static fields
 * and posts the authorization URL as what 1 to owner.messageHandler, whose ShareHandler shows the
 * dialog.
 */
package com.belvilio.effect.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belvilio.effect.AppConfig;
import com.belvilio.effect.weibo.TokenStore;

	// 启动腾讯微博认证异步任务
	final class TokenRequestTask implements Runnable {
		final ShareManager owner;

		TokenRequestTask(ShareManager owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			// owner.context must be an Activity, or the cast throws.
			String[] accessToken = TokenStore.loadTokens((Activity) owner.context,
					TokenStore.TENCENT_TYPE);
			String token = accessToken[0];
			String tokenSecret = accessToken[1];
			// Either value empty or null sends the flow to fresh authorization.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenSecret)) {
				Intent intent = new Intent(owner.context,
						com.belvilio.effect.weibo.ShareActivity.class);
				intent.putExtra("oauth_token", token);
				intent.putExtra("oauth_token_secret", tokenSecret);
				intent.putExtra("type", "tencent_weibo");
				intent.putExtra("picpath", owner.shareInfo.getKey());
				intent.putExtra("textinfo", owner.shareInfo.getValue());
				owner.context.startActivity(intent);
				return;
			}
			// 发起获取授权请求
			com.belvilio.effect.weibo.WeiboConfig.oAuthClient = new com.tencent.weibo.b.b_2(AppConfig.tencentConsumerKey,
					AppConfig.tencentConsumerSecret, "weibo4android://OAuthActivity");
			try {
				com.belvilio.effect.weibo.WeiboConfig.tencentWeiboClient = new com.tencent.weibo.c.c_2();
				com.belvilio.effect.weibo.WeiboConfig.oAuthClient = com.tencent.weibo.c.c_2
						.a(com.belvilio.effect.weibo.WeiboConfig.oAuthClient);
				// When g() returns 1 only a console line is printed and no dialog appears.
				if (com.belvilio.effect.weibo.WeiboConfig.oAuthClient.g() == 1) {
					System.out.println("Get Request Token failed!");
				} else {
					String url = "http://open.t.qq.com/cgi-bin/authorize?oauth_token="
							+ com.belvilio.effect.weibo.WeiboConfig.oAuthClient
									.e();
					Log.d("QWeibo4Android", "AndroidExample url = " + url);
					Uri uri = Uri.parse(url);
					// The message carries the URL to the handler's own thread, where the dialog is
					// created instead of on this worker thread.
					Message message = owner.messageHandler.obtainMessage();
					message.what = 1;
					message.obj = url;
					message.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
