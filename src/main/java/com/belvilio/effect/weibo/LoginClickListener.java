/*
 * Checks the email and password typed on the login screen, showing a centered toast and stopping
 * at the first problem. If both pass, it shows formLayout and starts a background thread that runs
 * LoginRunnable with the trimmed values. The network call therefore runs off the UI thread, and
 * LoginRunnable posts the result back.
 */
package com.belvilio.effect.weibo;

import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 登录按钮监听
 * 
 */
final class LoginClickListener implements View.OnClickListener {

	final InstapaperLoginAct activity;

	LoginClickListener(InstapaperLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		Editable emailEdit = activity.emailField.getText();
		String email = emailEdit.toString().trim();
		if (emailEdit != null) {
			// The check runs after trimming, so an entry of only spaces counts as empty and is
			// rejected here.
			if (email.equals("")) {
				Toast toast = Toast.makeText(activity, "邮件不能为空",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// The format check is delegated to InstapaperLoginAct.isValidEmail; an invalid address
			// stops here, before any request is sent.
			if (!InstapaperLoginAct.isValidEmail(email)) {
				Toast toast = Toast.makeText(activity, "邮件格式出错,请重新输入",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		} else {
			Toast toast = Toast.makeText(activity, "邮件不能为空", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		Editable passwordEdit = activity.passwordField.getText();
		String password = passwordEdit.toString().trim();
		if (passwordEdit != null) {
			if (password.equals("")) {
				Toast toast = Toast.makeText(activity, "密码不能为空",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		} else {
			Toast toast = Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		// formLayout stays visible while the request runs; the success and failure runnables hide
		// it again.
		activity.formLayout.setVisibility(View.VISIBLE);

		// 开始登录
		new Thread(new LoginRunnable(this, email, password)).start();

	}
}
