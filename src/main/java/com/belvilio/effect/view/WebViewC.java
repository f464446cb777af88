/*
 * Returning true after loadUrl tells the WebView the URL was handled, so each link loads in the
 * same view instead of being passed on.
 */
package com.belvilio.effect.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of a popup web view inside that view.
 */
public class WebViewC extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
