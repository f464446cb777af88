/*
 * Click handler for the login screen's close control; like the cancel handler, it sets
 * RESULT_CANCELED and finishes the activity.
 */
package com.belvilio.effect.weibo;

import android.app.Activity;
import android.view.View;

/**
 * 监听关闭点击
 * 
 */
final class CloseLoginListener implements View.OnClickListener {

	final InstapaperLoginAct activity;

	CloseLoginListener(InstapaperLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
