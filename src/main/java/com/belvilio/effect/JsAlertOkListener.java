/*
 * Answers a pending JavaScript alert when its OK button is pressed; confirm lets the waiting page
 * script continue.
 */
package com.belvilio.effect;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
	final AlertWebChromeClient alertChrome;
	private final JsResult result;

	JsAlertOkListener(AlertWebChromeClient alertChrome, JsResult result) {
		this.alertChrome = alertChrome;
		this.result = result;
	}

	@Override
	public final void onClick( DialogInterface dialog, int id ) {
		result.confirm();
	}
}
