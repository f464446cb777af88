/*
 * Shows JavaScript alert and confirm calls from a WebView as native dialogs owned by the given
 * activity, and passes page load progress on to the activity's progress bar. Each dialog button
 * gets a small listener that answers the pending JsResult, and the page script waits until that
 * answer arrives.
 */
package com.belvilio.effect;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AlertWebChromeClient extends WebChromeClient {

	private final Activity activity;

	AlertWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert( WebView view, String url, String message, JsResult result ) {
		// Returning true tells WebView that this client will answer result itself. The dialog is
		// not cancelable, so it can only be closed through a button that answers it.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public final boolean onJsConfirm( WebView view, String url, String message, JsResult result ) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result));
		// Cancel is placed on the neutral button and calls result.cancel, so the page's confirm()
		// returns false.
		builder.setNeutralButton(android.R.string.cancel, new JsConfirmCancelListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public final void onProgressChanged( WebView view, int newProgress ) {
		// WebView reports 0 to 100, and Activity.setProgress takes 0 to 10000, so 50 becomes 5000.
		activity.setProgress(newProgress * 100);
	}

	@Override
	public final void onReceivedTitle( WebView view, String title ) {
		super.onReceivedTitle(view, title);
	}
}
