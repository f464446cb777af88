/*
 * Click handler for the login screen's cancel control: sets RESULT_CANCELED and finishes, so the
 * activity that started the login sees it was abandoned.
 */
package com.belvilio.effect.weibo;

import android.app.Activity;
import android.view.View;

/**
 * 监听取消点击
 * 
 */
final class CancelLoginListener implements View.OnClickListener {

	final InstapaperLoginAct activity;

	CancelLoginListener(InstapaperLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
