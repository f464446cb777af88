/*
 * Handles the cancel button of a JavaScript confirm shown by WebChromeHandler; cancelling the
 * JsResult makes the page's confirm() return false.
 */
package com.belvilio.effect.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
	final WebChromeHandler handler;
	private final JsResult jsResult;

	JsConfirmCancelListener(final WebChromeHandler handler, final JsResult jsResult) {
		this.handler = handler;
		this.jsResult = jsResult;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		jsResult.cancel();
	}
}
