/*
 * Gives WebViewAct native handling of page JavaScript dialogs, loading progress and titles. Alerts
 * and confirms become non-cancelable AlertDialogs whose button listeners resolve the JsResult.
 * Progress updates the window title and progress bar, and a received title replaces the loading
 * text.
 */
package com.belvilio.effect.activity;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeHandler extends WebChromeClient {
	final WebViewAct activity;

	WebChromeHandler(final WebViewAct activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result));
		// Blocking back-key dismissal keeps the JsResult from being left unresolved, since only
		// the button listeners resolve it.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public final boolean onJsConfirm(final WebView view, final String url, final String message,
			final JsResult result) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result));
		// Cancel sits on the neutral button and routes to JsConfirmCancelListener, making
		// confirm() return false.
		builder.setNeutralButton(android.R.string.cancel, new JsConfirmCancelListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public final void onProgressChanged(final WebView view, final int progress) {
		activity.setTitle("页面加载中，请稍候..." + progress + "%");
		// The window progress scale runs from 0 to 10000, so page progress 42 becomes 4200; at 100
		// both progress indicators are hidden.
		activity.setProgress(progress * 100);
		if (progress == 100) {
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setProgressBarVisibility(false);
		}
	}

	@Override
	public final void onReceivedTitle(final WebView view, final String title) {
		// Once the page supplies a title, it replaces the loading message set by
		// onProgressChanged.
		activity.setTitle(title);
		super.onReceivedTitle(view, title);
	}
}
