/*
 * Shows a WebView that function creates, sizes to this layout and places at 0,0, and that action
 * later loads. When URL is non-empty, function must run before action, because action uses the
 * WebView that function creates.
 */
package com.belvilio.effectX.salmon.SalmonWebView;

import android.content.Context;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.belvilio.effectX.salmon.views.SalmonAbsoluteLayout;
import com.belvilio.mmutils.WebSettingsHelper;

import java.io.File;

public class SalmonWebView extends SalmonAbsoluteLayout {

	public String URL;
	private WebView webView;

	public SalmonWebView(Context _context) {
		super(_context);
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
			addView(webView, new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height, 0, 0));
			WebSettingsHelper.apply(context, webView.getSettings());
		}
	}

}
