/*
 * Builds a client object from the app's consumer key and secret, stores it and a fresh c_2 object
 * in WeiboConfig's static fields, and on success posts an authorize URL to ShareManager's handler
 * as message 3.
 */
package com.belvilio.effect.share;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

import com.belvilio.effect.AppConfig;
import com.belvilio.effect.weibo.WeiboConfig;

final class AuthUrlTask implements Runnable {

	final ShareManager host;
	
	AuthUrlTask(ShareManager shareManager) {
		this.host = shareManager;
	}

	@Override
	public final void run() {

		// Each run overwrites the shared static client, and the next steps replace it again with
		// what c_2.a returns; that returned object is what the check and the URL read.
		WeiboConfig.oAuthClient = new com.tencent.weibo.b.b_2(AppConfig.CONSUMER_KEY, AppConfig.CONSUMER_SECRET,
				"weibo4android://OAuthActivity");

		// Any exception below is printed and swallowed, so the host gets no message and no error
		// signal.
		try {
			WeiboConfig.tencentWeiboClient = new com.tencent.weibo.c.c_2();
			WeiboConfig.oAuthClient = com.tencent.weibo.c.c_2.a(WeiboConfig.oAuthClient);
			// A result of 1 only prints a console line, and no message reaches the host.
			if (WeiboConfig.oAuthClient.g() == 1) {
				System.out.println("Get Request Token failed!");
			} else {
				String authUrl = "http://open.t.qq.com/cgi-bin/authorize?oauth_token=" + WeiboConfig.oAuthClient.e();
				Log.d("QWeibo4Android", "AndroidExample url = " + authUrl);
				Uri.parse(authUrl);
				
				// The handler delivers the URL on its own thread; the receiver must handle what ==
				// 3 with a String obj.
				Message message = host.messageHandler.obtainMessage();
				message.what = 3;
				message.obj = authUrl;
				message.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
