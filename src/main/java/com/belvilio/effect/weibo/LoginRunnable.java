package com.belvilio.effect.weibo;

import android.app.Activity;
import android.net.Uri;

import com.belvilio.mmutils.AppSettings;
import com.belvilio.mmutils.HttpUtils;
import com.belvilio.mmutils.LogUtils;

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
		String result = HttpUtils.doGet("https://www.instapaper.com/api/authenticate?username="
				+ Uri.encode(username) + "&password=" + Uri.encode(password));
		LogUtils.debug("InstapaperUtils Login result:" + result);
		boolean success;
		if ("200".equals(result)) {
			// 登录成功后保存账号
			AppSettings.editor.putString("instapaper_username", username);
			AppSettings.editor.putString("instapaper_password", password);
			AppSettings.editor.commit();
			success = true;
		} else {
			success = false;
		}
		if (success) {
			loginListener.activity.formLayout.post(new LoginSuccessRunnable(
					this));
			loginListener.activity.setResult(Activity.RESULT_OK);
			loginListener.activity.finish();
		} else {
			loginListener.activity.formLayout.post(new LoginFailureRunnable(
					this));
		}
	}
}
