/*
 * Background task that sends the credentials, URL-encoded as query parameters, to the authenticate
 * endpoint. On success it stores them in the shared preferences. It then posts a success or
 * failure runnable to the UI through formLayout.
 */
package com.belvilio.effect.weibo;

import android.app.Activity;
import android.net.Uri;

import com.belvilio.mmutils.AppEnv;
import com.belvilio.mmutils.HttpUtils;
import com.belvilio.mmutils.Logger;

final class LoginRunnable implements Runnable {

	final LoginClickListener loginListener;

	private final String username;

	private final String password;

	LoginRunnable(LoginClickListener listener, String username, String password) {
		this.loginListener = listener;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run() {
		String result = HttpUtils.httpGet("https://www.instapaper.com/api/authenticate?username="
				+ Uri.encode(username) + "&password=" + Uri.encode(password));
		Logger.debug("InstapaperUtils Login result:" + result);
		boolean success;
		// Only a returned string equal to "200" counts as success; anything else, including null,
		// takes the failure branch.
		if ("200".equals(result)) {
			// 登录成功后保存账号
			AppEnv.instanceEditor.putString("instapaper_username", username);
			AppEnv.instanceEditor.putString("instapaper_password", password);
			AppEnv.instanceEditor.commit();
			success = true;
		} else {
			success = false;
		}
		if (success) {
			loginListener.activity.formLayout.post(new LoginSuccessRunnable(
					this));
			// RESULT_OK tells the caller that the account was accepted and saved.
			loginListener.activity.setResult(Activity.RESULT_OK);
			loginListener.activity.finish();
		} else {
			loginListener.activity.formLayout.post(new LoginFailureRunnable(
					this));
		}
	}
}
