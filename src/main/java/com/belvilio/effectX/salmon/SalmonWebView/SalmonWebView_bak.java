/*
 * Loads pages like the plain web view layout, but configures its WebView itself: function creates
 * the view and passes it to setWebView, and action loads either a network URL or a file under dir.
 * setWebView turns on JavaScript, file access and cache-first loading. It also routes the page's
 * script alerts and confirms to native dialogs and keeps navigation inside the view.
 */
package com.belvilio.effectX.salmon.SalmonWebView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;

import java.io.File;

public class SalmonWebView_bak extends SalmonAbsoluteLayout {

	public String URL;
	private WebView webView;

	public SalmonWebView_bak(Context _context) {
		super(_context);
	}

	private WebView setWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setPluginsEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			// Returning true tells the WebView the alert is handled here. The page's script waits
			// until result.confirm runs from the OK button, and the dialog can't be cancelled, so
			// that button is the only way out.
			@Override
			public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
				AlertDialog.Builder d = new AlertDialog.Builder(context);
				d.setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				d.setCancelable(false);
				d.create();
				d.show();
				return true;
			}

			// OK maps to result.confirm and the neutral Cancel button to result.cancel, so the
			// page's confirm() receives true or false.
			@Override
			public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
				AlertDialog.Builder d = new AlertDialog.Builder(context);
				d.setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
				d.setCancelable(false);
				d.create();
				d.show();
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(context, "Sorry!" + description, Toast.LENGTH_LONG).show();
			}
		});
		return webView;
	}

	@Override
	public void action() {
		super.action();
		if (URL != null && !"".equals(URL)) {
			if (URLUtil.isNetworkUrl(URL)) {
				webView.loadUrl(URL);
			} else {
				webView.loadUrl("file://" + dir + File.separator + URL);
			}
		}
	}

	@Override
	public void function() {
		if (URL != null && !"".equals(URL)) {
			webView = new WebView(context);
			// The child takes this layout's own width and height, so getLayoutParams must already
			// be set when function runs.
			addView(webView, new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height, 0, 0));
			setWebView(webView);
		}
	}

}
