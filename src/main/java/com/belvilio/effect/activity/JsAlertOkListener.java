/*
 * Handles the OK button of a JavaScript alert shown by WebChromeHandler by confirming the
 * JsResult, which lets the waiting page script continue.
 */
package com.belvilio.effect.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
	final WebChromeHandler handler;

	private final JsResult jsResult;

	JsAlertOkListener(final WebChromeHandler handler, final JsResult jsResult) {
		this.handler = handler;
		this.jsResult = jsResult;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		jsResult.confirm();
	}
}
