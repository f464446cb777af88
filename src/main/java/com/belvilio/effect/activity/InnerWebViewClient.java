/*
 * Shows the activity's loading view while a page loads and hides it when loading ends. Followed
 * links load in the same WebView.
 */
package com.belvilio.effect.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InnerWebViewClient extends WebViewClient{
	final InnerWebViewActivity activity;
		
	InnerWebViewClient(InnerWebViewActivity innerWebViewActivity) {
		super();
		activity = innerWebViewActivity;
	}
	@Override
	public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
		super.onFormResubmission(view, dontResend, resend);
	}
	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.loadingView.setVisibility(View.GONE);
		super.onPageFinished(view, url);			
	}
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadingView.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);	
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here keeps navigation inside this WebView; the return value is whatever
		// the base class gives.
		view.loadUrl(url);
		return super.shouldOverrideUrlLoading(view, url);							
	}
}
