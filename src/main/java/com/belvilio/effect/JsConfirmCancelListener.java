/*
 * Answers a pending JavaScript confirm as declined; cancel makes the page's confirm() call return
 * false.
 */
package com.belvilio.effect;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {

	final AlertWebChromeClient alertChrome;
	private final JsResult result;

	JsConfirmCancelListener(AlertWebChromeClient alertChrome, JsResult result) {
		this.alertChrome = alertChrome;
		this.result = result;
	}

	@Override
	public final void onClick( DialogInterface dialog, int id ) {
		result.cancel();
	}
}
