/*
 * Posted to formLayout after a "200" result. It hides formLayout and shows a centered success
 * toast on the UI thread, while LoginRunnable finishes the activity.
 */
package com.belvilio.effect.weibo;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 登录成功，完成后的处理
 * 
 */
final class LoginSuccessRunnable implements Runnable {

	final LoginRunnable parent;

	LoginSuccessRunnable(LoginRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.loginListener.activity.formLayout.setVisibility(View.GONE);
		Toast toast = Toast.makeText(parent.loginListener.activity, "登录成功",
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
