/*
 * Dialog that loads an authorization URL in a WebView; OAuthWebViewClient catches the callback URL
 * and sends it on in an Intent. onCreate builds the view tree: a root RelativeLayout holds a
 * container with margins, which holds the full-size WebView and a close button at the top right.
 * Both stay invisible until the client's onPageFinished reveals them. The fields type, picPath,
 * textInfo and target are visible to the package so the client can copy them into the callback
 * intent. The progress dialog is created here and is shown and dismissed by the client as pages
 * start and finish.
 */
package com.belvilio.effect.weibo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvilio.effect.AnimationStyles;
import com.belvilio.effect.DimenRes;
import com.belvilio.effect.DrawableIds;
import com.belvilio.effect.bean.KeyValue;

/**
 * 封装的OAuth授权对话框
 * 
 */
@SuppressWarnings({ "deprecation", "unused" })
public final class OAuthDialog extends Dialog {

     // Shared match-parent layout params for the WebView; FILL_PARENT is the older name for
     // MATCH_PARENT.
     static final FrameLayout.LayoutParams FULL_SIZE_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
	private Context context;
	private String url;
	RelativeLayout rootLayout;
	WebView webView;
	ImageView closeButton;
	RelativeLayout webContainer;
	ProgressDialog progressDialog;

	String type = "";
	String picPath = "";
	String textInfo = "";
	// Stays true when the dialog is built with a KeyValue of picture and text to share; the
	// three-argument constructor sets it to false.
	boolean target = true;

	public OAuthDialog(Context context, String url, String type,
			KeyValue keyValue) {
		super(context, AnimationStyles.dialogTheme);
		this.context = context;
		this.url = url;
		this.type = type;
		// The KeyValue key is used as the picture path and its value as the text.
		picPath = keyValue.getKey();
		textInfo = keyValue.getValue();
	}

	public OAuthDialog(Context context, String url, String type) {
		super(context, AnimationStyles.dialogTheme);
		this.context = context;
		this.url = url;
		this.type = type;
		target = false;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Created before loadUrl so that it exists when the web client shows it on the first
		// onPageStarted.
		progressDialog = new ProgressDialog(getContext());
		progressDialog
				.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");
		// Must come before addContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 默认的根Layout为RelativeLayout
		rootLayout = new RelativeLayout(getContext());
		webContainer = new RelativeLayout(getContext());
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Caching is off, so each authorization page is fetched fresh.
		webView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = context.getResources().getDisplayMetrics();
		WebSettings.ZoomDensity mDensity = WebSettings.ZoomDensity.MEDIUM;
		// Maps screen density to a zoom level: low density gets CLOSE, medium gets MEDIUM, and
		// high or any other density gets FAR.
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			mDensity = WebSettings.ZoomDensity.CLOSE;
			break;

		case DisplayMetrics.DENSITY_MEDIUM:
			mDensity = WebSettings.ZoomDensity.MEDIUM;
			break;

		case DisplayMetrics.DENSITY_HIGH:
			mDensity = WebSettings.ZoomDensity.FAR;
			break;
		default:
			mDensity = WebSettings.ZoomDensity.FAR;
		}
		webView.getSettings().setDefaultZoom(mDensity);
		// The client must be set before loadUrl so that it receives the first page events,
		// including the callback redirect.
		webView.setWebViewClient(new OAuthWebViewClient(this));
		// 设置Url并准备请求
		webView.loadUrl(url);
		webView.setLayoutParams(FULL_SIZE_PARAMS);

		// Kept hidden until onPageFinished so that a half-loaded page is not shown.
		webView.setVisibility(View.INVISIBLE);
		webContainer.addView(webView);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		Resources resources = getContext().getResources();
		// The margins come from dimension resources and are converted to pixels for the current
		// screen density.
		int leftMargin = resources
				.getDimensionPixelSize(DimenRes.dialogMarginLeft);
		relativeLayoutParams.leftMargin = leftMargin;// 左外边距
		int topMargin = resources
				.getDimensionPixelSize(DimenRes.dialogMarginTop);
		relativeLayoutParams.topMargin = topMargin;
		int rightMargin = resources
				.getDimensionPixelSize(DimenRes.dialogMarginRight);
		relativeLayoutParams.rightMargin = rightMargin;// 右外边距
		int bottomMargin = resources
				.getDimensionPixelSize(DimenRes.dialogMarginBottom);
		relativeLayoutParams.bottomMargin = bottomMargin;
		rootLayout.addView(webContainer, relativeLayoutParams);
		// 设置关闭按钮

		closeButton = new ImageView(getContext());
		closeButton.setClickable(true);
		closeButton.setOnClickListener(new OAuthDialogCloseListener(
				this));
		closeButton.setImageResource(DrawableIds.closeIcon);
		closeButton.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置居右
		lay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lay.topMargin = getContext().getResources().getDimensionPixelSize(
				DimenRes.closeButtonMarginTop);
		lay.rightMargin = getContext().getResources().getDimensionPixelSize(
				DimenRes.closeButtonMarginRight);
		webContainer.addView(closeButton, lay);
		// The root layout is added at a fixed size of 600 by 600 pixels.
		ViewGroup.LayoutParams ly = new ViewGroup.LayoutParams(
				(int) (600), (int) (600));
		addContentView(rootLayout, ly);

	}
}
