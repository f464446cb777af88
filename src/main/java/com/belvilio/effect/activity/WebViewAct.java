/*
 * Shows a web page whose URL comes from the intent extra "data". It can be forced into landscape
 * by the boolean extra "Landscape". The WebView runs with JavaScript enabled; WebChromeHandler
 * handles its dialogs, progress and title, and WebErrorClient handles errors and link loading. The
 * layout's close button finishes the activity.
 */
package com.belvilio.effect.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;

public class WebViewAct extends Activity {
	String url;
	private WebView webView;
	private WebSettings webSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);

		Intent intent = getIntent();
		// A missing "data" extra leaves url null, and that null is passed to loadUrl.
		url = intent.getStringExtra("data");

		if (intent.getBooleanExtra("Landscape", false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		setContentView(LayoutIds.webView);

		this.webView = (WebView) this.findViewById(ViewIds.webView);
		this.webSettings = this.webView.getSettings();

		this.webSettings.setPluginsEnabled(true);// 启动插件支持。
		this.webSettings.setLoadsImagesAutomatically(true);// 自动加载图片。
		this.webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 默认缩放模式
		// Local file access is allowed, but pages loaded from file URLs may not read other files
		// or reach other origins.
		this.webSettings.setAllowFileAccess(true);// 允许访问文件
		this.webSettings.setAllowFileAccessFromFileURLs(false);
		this.webSettings.setAllowUniversalAccessFromFileURLs(false);
		this.webSettings.setJavaScriptEnabled(true);// 启动js脚本支持。
		this.webView.setWebChromeClient(new WebChromeHandler(this));
		this.webView.setWebViewClient(new WebErrorClient(this));
		this.webView.loadUrl(url);

		ImageButton close = (ImageButton) findViewById(ViewIds.closeButton);
		close.setOnClickListener(new WebCloseListener(this));
	}

}
