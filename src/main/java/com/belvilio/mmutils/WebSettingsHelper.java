/*
 * Two static helpers that write fixed sets of WebSettings flags. apply also picks a cache mode
 * from the network state at the moment of the call. configure sets only fixed flags, adding wide
 * viewport, overview mode and zoom.
 */
package com.belvilio.mmutils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;

/**
 * Common settings of the app's web views.
 */
public final class WebSettingsHelper {

	/**
	 * For a web view inside a page: scripts, DOM storage and local files are allowed, images load
	 * at once, and cached pages are used when there is no network.
	 */
	public static void apply(Context context, WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setLoadsImagesAutomatically(true);
		// getActiveNetworkInfo returns null when no network is active, and null counts as offline
		// here, giving LOAD_CACHE_ELSE_NETWORK. The mode is fixed at this call and does not follow
		// later network changes.
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		settings.setCacheMode(info != null && info.isConnected()
				? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	/**
	 * For a full-screen browser activity: scripts and DOM storage are allowed, the page fits the
	 * screen and can be zoomed. The cache mode is left as the activity set it.
	 */
	public static void configure(Activity activity, WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
	}
}
