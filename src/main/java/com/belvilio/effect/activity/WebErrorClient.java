/*
 * Handles WebViewAct's page errors and navigation. Errors show a long toast with the error
 * description, and followed links are loaded in the same WebView.
 */
package com.belvilio.effect.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class WebErrorClient extends WebViewClient {
	final WebViewAct activity;

	WebErrorClient(final WebViewAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description,
			final String failingUrl) {
		Toast.makeText(activity, "Sorry!" + description, Toast.LENGTH_LONG).show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Returning true after loading the URL here keeps navigation inside this WebView instead
		// of handing the link to another app.
		view.loadUrl(url);
		return true;
	}
}
