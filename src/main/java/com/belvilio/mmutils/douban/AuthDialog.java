/*
 * Shows the OAuth2 authorization page in a WebView inside a framed, transparent dialog, with a
 * close button and a progress dialog shown while pages load. onCreate builds the view tree and
 * starts loading url. From then on AuthWebViewClient drives the flow: it watches for redirectUrl,
 * hands the code or an error to callback, and toggles loadingDialog and the WebView's visibility.
 * The package-private members are reached directly by AuthWebViewClient, CloseClickListener and
 * DialogKeyListener. webView and loadingDialog exist only after onCreate, so nothing may touch
 * them before the dialog is shown.
 */
package com.belvilio.mmutils.douban;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import res.ui.values.Dimens;
import res.ui.values.Drawables;
import res.ui.values.Styles;

public final class AuthDialog extends Dialog {

	WebView webView;
	private ImageView closeButton;
	private RelativeLayout rootLayout;
	private RelativeLayout contentFrame;
	private int screenWidth;
	private int screenHeight;
	private String url;
	static FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(-1, -1);
	private static int defaultPaddingLeft = 0;
	private static int defaultPaddingTop = 0;
	private static int defaultPaddingRight = 0;
	private static int defaultPaddingBottom = 0;
	/**
	 * Prefix that AuthWebViewClient compares with each starting page URL to spot the OAuth
	 * redirect.
	 */
	String redirectUrl;
	AuthCallback callback;
	ProgressDialog loadingDialog;
	
	public AuthDialog(Context context,String url, String redirectUrl, AuthCallback callback) {
		super(context,Styles.dialogTheme);
		this.url = url;
		this.redirectUrl = redirectUrl;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// AuthWebViewClient shows and hides this progress dialog around each page load; its key
		// listener tears down the whole auth dialog on any key, including Back.
		loadingDialog = new ProgressDialog(this.getContext());
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setMessage("Loading...");
		loadingDialog.setOnKeyListener(new DialogKeyListener(this));

		// Window features must be requested before any content is added, and content is attached
		// only at the end, through addContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFeatureDrawableAlpha(0, 0);
		screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();

		rootLayout = new RelativeLayout(getContext());
		contentFrame = new RelativeLayout(getContext());

		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthWebViewClient(this));
		// Loading starts here, while the WebView is still hidden and not yet in the view tree.
		webView.loadUrl(this.url);
		webView.setLayoutParams(fullScreenParams);
		// The WebView stays invisible until AuthWebViewClient.onPageFinished reveals it, so a
		// half-rendered page is not shown behind the progress dialog.
		webView.setVisibility(View.INVISIBLE);

		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(-1,-1);
		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(-1, -1);

		rootLayout.setBackgroundColor(Color.TRANSPARENT);

		AssetManager am = getContext().getAssets();

		InputStream in = null;
		try {
			try {
				in = am.open("douban_dialog_bg.9.png");
				// If the asset opens, the WebView is inset 10dp on each side to sit inside the
				// nine-patch frame; e.g. at density 2.0 each margin is (int)(10.0 * 2.0) = 20 px.
				// If open throws, in stays null, the margins stay 0 and the drawable resource is
				// used below.
				float density = getContext().getResources().getDisplayMetrics().density;
				webParams.leftMargin = ((int)(10.0F * density));
				webParams.topMargin = ((int)(10.0F * density));
				webParams.rightMargin = ((int)(10.0F * density));
				webParams.bottomMargin = ((int)(10.0F * density));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				if (in == null) {
					contentFrame.setBackgroundResource(Drawables.dialogBackground);
				} else {
					// Any exception while decoding or building the nine-patch is caught and only
					// printed, leaving contentFrame with no background.
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(bitmap, bitmap.getNinePatchChunk(),new Rect(0, 0, 0, 0), null);
					contentFrame.setBackgroundDrawable(ninePatchDrawable);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			// The asset stream is closed whether or not decoding succeeded.
			if (in != null)
				try {
					in.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
		}
		contentFrame.addView(webView, webParams);
		contentFrame.setGravity(Gravity.CENTER);

		Resources resources = getContext().getResources();

		// Outer margins come from dimension resources and set the frame's inset inside the
		// transparent rootLayout.
		rootLayoutParams.leftMargin = resources.getDimensionPixelSize(Dimens.dialogMarginLeft);
		rootLayoutParams.rightMargin = resources.getDimensionPixelSize(Dimens.dialogMarginRight);
		rootLayoutParams.topMargin = resources.getDimensionPixelSize(Dimens.dialogMarginTop);
		rootLayoutParams.bottomMargin = resources.getDimensionPixelSize(Dimens.dialogMarginBottom);

		rootLayout.addView(contentFrame, rootLayoutParams);

		// The close button is added to contentFrame after the WebView, so it draws on top of it;
		// tapping it dismisses the dialog without calling the callback.
		this.closeButton = new ImageView(getContext());
		this.closeButton.setClickable(true);
		this.closeButton.setOnClickListener(new CloseClickListener(this));
		this.closeButton.setImageResource(Drawables.closeIcon);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(11);
		layoutParams.addRule(10);
		layoutParams.topMargin = 0;
		layoutParams.rightMargin = 0;
		this.contentFrame.addView(this.closeButton, layoutParams);

		ViewGroup.LayoutParams viewGroupParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		addContentView(this.rootLayout, viewGroupParams);
	}

	/**
	 * Full teardown used by DialogKeyListener: it hides the progress dialog, stops and destroys
	 * the WebView, then dismisses. Exceptions from the cleanup are swallowed. dismiss() sits
	 * outside the try, so the dialog closes even when cleanup fails. The close button, redirect
	 * and load-error paths call dismiss() directly instead.
	 */
	protected final void dismissAndRelease() {
		try {
			loadingDialog.dismiss();
			if(webView!=null) {
		        webView.stopLoading();
		        webView.destroy();
			}
        } catch(Exception e) {
        }
        dismiss(); 
    }

}
