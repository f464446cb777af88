/*
 * Dialog button handler that empties the share activity's text input, whichever button index was
 * pressed.
 */
package com.belvilio.effect.weibo;

import android.content.DialogInterface;

/**
 * 清空按钮监听
 * 
 */
final class ClearTextListener implements DialogInterface.OnClickListener {

	final ShareActivity activity;

	ClearTextListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.contentInput.setText("");
	}
}
