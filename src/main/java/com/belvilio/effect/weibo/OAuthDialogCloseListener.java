/*
 * Click handler for the dialog's close button; it dismisses the dialog without sending any
 * callback intent.
 */
package com.belvilio.effect.weibo;

import android.view.View;

/**
 * 监听关闭按钮点击
 * 
 */
final class OAuthDialogCloseListener implements View.OnClickListener {

	final OAuthDialog dialog;

	OAuthDialogCloseListener(OAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
