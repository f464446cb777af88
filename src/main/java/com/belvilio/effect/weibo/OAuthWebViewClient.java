package com.belvilio.effect.weibo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvilio.effect.AppConfig;
import com.belvilio.effect.DrawableIds;

/**
 * 监听OAuth认证
 * 
 */
final class OAuthWebViewClient extends WebViewClient {

	final OAuthDialog dialog;

	OAuthWebViewClient(OAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPageFinished(WebView view, final String url) {

		Log.d("Weibo-WebView", "onPageFinished URL: " + url);
		super.onPageFinished(view, url);
		dialog.progressDialog.dismiss();
		/**
		 * Once webview is fully loaded, set the root background to be
		 * transparent and make visible the 'x' image.
		 */
		dialog.rootLayout.setBackgroundColor(Color.TRANSPARENT);
		dialog.webContainer
				.setBackgroundResource(DrawableIds.dialogBackground);
		dialog.closeButton.setVisibility(View.VISIBLE);
		dialog.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageStarted(WebView view, final String url,
			Bitmap favicon) {

		Log.d("Weibo-WebView", "onPageStarted URL: " + url);
		// If the callback URL reaches this method without going through the override, loading
		// stops and the dialog closes without sending the intent, and the progress dialog is never
		// shown.
		if (url.startsWith("weibo4android://OAuthActivity")) {

			view.stopLoading();
			dialog.dismiss();
			return;
		}
		super.onPageStarted(view, url, favicon);

		dialog.progressDialog.show();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, final String failingUrl) {

		super.onReceivedError(view, errorCode, description, failingUrl);
		dialog.dismiss();
	}

	@Override
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {

		// 证书无效时不继续加载
		handler.cancel();
		// After the load is cancelled, the dialog closes, so an invalid certificate ends the
		// authorization.
		dialog.dismiss();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			final String url) {

		Log.d("Weibo-WebView", "Redirect URL: " + url);

		// 判断是否是回调页
		if (url.startsWith("weibo4android://OAuthActivity")) {
			dialog.dismiss();
			// 返回权限认证Token
			Intent intent = new Intent(AppConfig.OAUTH_CALLBACK_ACTION,
					Uri.parse(url));
			// The OAuth result travels in the intent's data URI; the extras carry the dialog's
			// share context so the receiving activity can continue the share.
			intent.putExtra("type", dialog.type);
			intent.putExtra("picpath", dialog.picPath);
			intent.putExtra("textinfo", dialog.textInfo);
			intent.putExtra("target", dialog.target);
			dialog.getContext().startActivity(intent);
			// Returning true keeps the WebView from loading the custom-scheme URL; any other URL
			// returns false and loads normally.
			return true;
		}

		return false;
	}

}
