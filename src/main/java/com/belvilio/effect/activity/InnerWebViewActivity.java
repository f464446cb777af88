/*
 * Shows the page named by the intent's "url" extra in a WebView with caching off. First it
 * computes a scale factor against an 800x1280 reference screen, or 1280x800 when the display is
 * landscape or square. The back button and the WebViewClient each receive this activity.
 */
package com.belvilio.effect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;
import com.belvilio.mmutils.Logger;
import com.belvilio.mmutils.WebSettingsHelper;

public class InnerWebViewActivity extends Activity {
	View loadingView;
	WebView webView;
	String url;
	View backButton;
	View titleBar;
	private long lastClickTime = 0;
	float scale = 1.0f;	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.innerWebView);
		DisplayMetrics display_metrix = new DisplayMetrics();
		DisplayMetrics dm= this.getResources().getDisplayMetrics();
		int width = dm.widthPixels ;
		int height = dm.heightPixels ;
		int width_def = 800;
		int height_def = 1280; 
		if(width >= height){	
			width_def = 1280;
			height_def = 800;
		} 
		float rate_width = width/(float)width_def ;
		float rate_height = height/(float)height_def ;
		Logger.error("rate_width:"+rate_width+" rate_height:"+rate_height);		
		Logger.error("window_width:"+width+" window_height:"+height);				
		// The smaller ratio wins so content sized with it fits both ways; for a 1080x1920 portrait
		// screen, 1080/800=1.35 and 1920/1280=1.5, so scale is 1.35.
		scale = rate_width > rate_height ? rate_height: rate_width;
		backButton = findViewById(ViewIds.backButton);
		backButton.setOnClickListener(new InnerWebViewCloseListener(this));
		titleBar = findViewById(ViewIds.titleBar);
		Intent intent = this.getIntent(); 
		url = intent.getStringExtra("url"); 
		webView = (WebView)findViewById(ViewIds.webView);		
		loadingView = findViewById(ViewIds.loadingView);
		WebSettings settings = webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettingsHelper.configure(this, settings);  
		// Form data and history are cleared before the first load, so this page starts with no
		// back stack.
		webView.clearFormData();
		webView.clearHistory();
		webView.loadUrl(url);
		webView.setWebViewClient(new InnerWebViewClient(this));
	}
}
