/*
 * Answers a pending JavaScript confirm as accepted; confirm makes the page's confirm() call return
 * true.
 */
package com.belvilio.effect;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {

	final AlertWebChromeClient alertChrome;
	private final JsResult result;

	JsConfirmOkListener(AlertWebChromeClient alertChrome, JsResult result) {
		this.alertChrome = alertChrome;
		this.result = result;
	}

	@Override
	public final void onClick( DialogInterface dialog, int id ) {
		result.confirm();
	}
}
