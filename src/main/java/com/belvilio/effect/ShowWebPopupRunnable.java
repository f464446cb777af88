/*
 * Builds and shows a web popup: it inflates the popup layout, configures its WebView, loads the
 * URL, wires the close button to WebPopupCloseListener, adds the popup to the container and slides
 * it in. EffectConfig.interactionEnabled stays false while the popup is open, until
 * RemoveViewRunnable restores it after closing.
 */
package com.belvilio.effect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.belvilio.effect.share.EffectConfig;
import com.belvilio.effect.view.WebViewC;

final class ShowWebPopupRunnable implements Runnable {
	final WebViewClickListener owner;
	private final String url;
	private final Context context;
	private final ViewGroup container;

	ShowWebPopupRunnable(WebViewClickListener webViewClickListener,
			Context context, String str, ViewGroup viewGroup) {
		owner = webViewClickListener;
		this.context = context;
		url = str;
		container = viewGroup;
	}

	@Override
	public final void run() {
		View inflate = LayoutInflater.from(context).inflate(LayoutIds.webPopup, null);
		WebView webview = (WebView) inflate.findViewById(ViewIds.webView);
		WebSettings webSettings = webview.getSettings();
		// Cache mode 1 is LOAD_CACHE_ELSE_NETWORK, which prefers cached content over a fresh
		// fetch.
		webSettings.setCacheMode(1);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setPluginsEnabled(true);
		webview.setWebViewClient(new WebViewC());
		if (URLUtil.isNetworkUrl(url)) {
			webview.loadUrl(url);
		} else {
			webview.loadUrl("http://" + url);
		}
		((ImageButton) inflate.findViewById(ViewIds.webCloseButton))
				.setOnClickListener(new WebPopupCloseListener(this, inflate, container));
		inflate.setVisibility(View.INVISIBLE);
		container.addView(inflate);
		// Animation type 1 below is RELATIVE_TO_SELF, so a y start of 1 offsets the popup by its
		// own full height and it ends at 0, its laid-out place.
		EffectConfig.interactionEnabled = false;

		// slide the popup in from the bottom
		TranslateAnimation translateAnimation = new TranslateAnimation(1, 0f,
				1, 0f, 1, 1f, 1, 0f);
		translateAnimation.setDuration(500);
		inflate.startAnimation(translateAnimation);
		inflate.setVisibility(View.VISIBLE);
	}
}
