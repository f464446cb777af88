/*
 * Watches the auth dialog's WebView navigation to catch the OAuth2 redirect and report its result
 * to the dialog's callback. Page start and finish show and hide the dialog's progress dialog and
 * reveal the WebView. A page start on redirectUrl ends the flow, and so does any load error.
 */
package com.belvilio.mmutils.douban;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvilio.mmutils.Logger;

final class AuthWebViewClient extends WebViewClient {
	
	final AuthDialog dialog;
	
	AuthWebViewClient(AuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Logger.debug("Douban-WebView onPageFinished URL: " + url);
		super.onPageFinished(view, url);
		if (dialog.loadingDialog.isShowing()) {
			dialog.loadingDialog.dismiss();
		}
		dialog.webView.setVisibility(View.VISIBLE);
	}
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.debug("Douban-WebView onPageStarted URL: " + url);
		// Prefix match on redirectUrl. The code is everything after the first '=' in the URL, so a
		// redirect whose query is ?code=xyz passes xyz. A redirect carrying neither marker just
		// closes the dialog without any callback.
		if (url.startsWith(dialog.redirectUrl)) {
			if (url.contains("?code="))
				dialog.callback.onCodeReceived(url.substring(url.indexOf("=") + 1));
			else if (url.contains("?error=")) {
				dialog.callback.onError();
			}
			// Stopping the load keeps the WebView from actually fetching the redirect target.
			view.stopLoading();
			dialog.dismiss();
		} else {
			super.onPageStarted(view, url, favicon);
			dialog.loadingDialog.show();
		}
	}
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Any load error ends the flow with onError, then closes the dialog.
		dialog.callback.onError();
		dialog.dismiss();
	}
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	    // Any certificate error cancels the request instead of proceeding.
	    handler.cancel();
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("Douban-WebView Redirect URL: " + url);
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	
}
