/*
 * Handles the OK button of a JavaScript confirm shown by WebChromeHandler; confirming the JsResult
 * makes the page's confirm() return true.
 */
package com.belvilio.effect.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final WebChromeHandler handler;

	private final JsResult jsResult;

	JsConfirmOkListener(final WebChromeHandler handler, final JsResult jsResult) {
		this.handler = handler;
		this.jsResult = jsResult;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		jsResult.confirm();
	}
}
