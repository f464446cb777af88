/*
 * Keeps link navigation inside the same WebView and reports load errors as a long toast.
 */
package com.belvilio.effect;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class ErrorWebViewClient extends WebViewClient {

	private final Activity activity;

	ErrorWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) {
		Toast.makeText(activity, "Sorry!" + description, Toast.LENGTH_LONG).show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading( WebView view, String url ) {
		// Loading the URL here and returning true keeps the link from being handed to another app.
		view.loadUrl(url);
		return true;
	}

}
