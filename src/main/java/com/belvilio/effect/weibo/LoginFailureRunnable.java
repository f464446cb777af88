/*
 * Runs on the UI thread through formLayout.post after a failed authentication. It hides formLayout
 * and shows a centered failure toast, leaving the form open for another try.
 */
package com.belvilio.effect.weibo;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 登录失败
 * 
 */
final class LoginFailureRunnable implements Runnable {

	final LoginRunnable parent;

	LoginFailureRunnable(LoginRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.loginListener.activity.formLayout.setVisibility(View.GONE);
		Toast toast = Toast.makeText(parent.loginListener.activity, "登录失败",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
