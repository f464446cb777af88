/*
 * Shows modal content on top of this layout. For a link, it either slides a web view up from the
 * bottom or hands the link to another app. For custom views, it wraps the view in a MaskView set
 * to one of several animation types. The pop methods share maskViewForModalView and
 * customModalView: each first calls removeMaskView, so the field holds at most one mask. Each then
 * copies touch, paging and action-queue settings from the given SalmonAbsoluteLayout before adding
 * the mask as a child.
 */
package com.belvilio.effectX.salmon.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.interaction.AnalyticsClickListener;
import com.belvilio.effect.share.EffectConfig;
import com.belvilio.effect.view.WebViewC;
import com.belvilio.effectX.image.NetworkChecker;

public class SalmonContentView extends SalmonAbsoluteLayout {

	private Context context;

	public View customModalView;

	public MaskView maskViewForModalView;

	private NetworkChecker netUtils;

	/**
	 * Holds the inflated web layout. Each internal load replaces it, and the closing runnable
	 * removes whatever it refers to when it runs.
	 */
	View webViewContainer;

	/**
	 * Delegates to the mask's own closing logic. Unlike removeMaskView, it leaves the field set
	 * and does not detach the mask here.
	 */
	@Override
	public void closeMaskView() {
		if (this.maskViewForModalView != null) {
			this.maskViewForModalView.closeMaskView();
		}
	}

	@Override
	public void function() {

	}

	/**
	 * When shouldLaunchInternally is true, a fresh web container is built, added and animated in.
	 * Otherwise the link goes to an ACTION_VIEW intent, and any exception from parsing or starting
	 * the activity is ignored.
	 */
	public void loadUrl(String link, boolean shouldLaunchInternally) {

		if (shouldLaunchInternally) {
			// Detaching the previous container first stops repeated calls from stacking web views.
			if (webViewContainer != null) {
				if (webViewContainer.getParent() != null) {
					((ViewGroup) webViewContainer.getParent())
							.removeView(webViewContainer);
					webViewContainer = null;
				}

			}
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// Inflating with a null root means the layout params come from addView below.
			webViewContainer = layoutInflater.inflate(
					LayoutIds.webViewLayout, null);
			WebView webs = (WebView) webViewContainer
					.findViewById(ViewIds.webView);
			WebSettings ws = webs.getSettings();
			// Offline, fall back to cached content where possible
			if (netUtils.isNetworkAvailable()) {
				ws.setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}

			ws.setJavaScriptEnabled(true);
			ws.setSupportZoom(true);
			ws.setBuiltInZoomControls(true);
			ws.setPluginsEnabled(true);
			webs.setWebViewClient(new WebViewC());
			if (URLUtil.isNetworkUrl(link) == true) {
				webs.loadUrl(link);
			} else {
				webs.loadUrl("http://" + link);
			}

			ImageButton ib = (ImageButton) webViewContainer
					.findViewById(ViewIds.closeButton);
			ib.setOnClickListener(new AnalyticsClickListener() {

				@Override
				public void onClickAnalytics(final View v) {
					// Moves the container from its place down by its own full height (Y from 0 to
					// 1.0 of self) over 500 ms.
					TranslateAnimation animSlideDown = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
					animSlideDown.setDuration(500);
					webViewContainer.startAnimation(animSlideDown);
					// A ViewGroup still draws a child while it has a running animation, so the
					// slide plays and the view stays hidden once it ends.
					webViewContainer.setVisibility(View.INVISIBLE);
					// Remove the container once the slide-down has finished
					v.postDelayed(new Runnable() {
						@Override
						public void run() {
							removeView(webViewContainer);
							EffectConfig.animationDone = true;
						}
					}, 510);
				}
			});
			// The container is added while invisible, so it does not flash in its final place
			// before the slide-up starts.
			webViewContainer.setVisibility(View.INVISIBLE);
			addView(webViewContainer);
			// This shared flag stays false for as long as the web view is shown and is reset only
			// by the close runnable.
			EffectConfig.animationDone = false;
			// Starts one full self-height below its place (Y 1.0) and rises to 0 over 500 ms,
			// mirroring the close animation.
			TranslateAnimation animSlideUp = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			animSlideUp.setDuration(500);
			webViewContainer.startAnimation(animSlideUp);
			webViewContainer.setVisibility(View.VISIBLE);
		} else {
			try {
				Uri myUri = Uri.parse(link);
				Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
				context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The mask spans this view's own layout params, is transparent, and takes all touches
	 * regardless of the layout's touchAll.
	 */
	public void popAndFadeSingleTapView(View customSingleTapView,
			SalmonAbsoluteLayout salmonAbsoluteLayout) {

		removeMaskView();

		maskViewForModalView = new MaskView(context,
				new MaskView.MaskViewCallback() {
					public void maskViewNeedRemove(MaskView ma) {

					}
				});

		// The picture covers this view's frame: a tapper's trigger object is a dictionary, so it
		// has no flipViewFrame.
		maskViewForModalView.setLayoutParams(this.getLayoutParams());

		// Animation types set here are 4 (single tap), 1 (fade with button), 3 (flip from side)
		// and 2 (move from side); the plain flip copies the layout's type.
		maskViewForModalView.animationType = 4;
		maskViewForModalView.setBackgroundColor(0x00000000);
		// The child rectangle matches the mask size at offset 0,0, so the custom view fills the
		// mask.
		maskViewForModalView.subViewRect = new AbsoluteLayout.LayoutParams(
				maskViewForModalView.getLayoutParams().width,
				maskViewForModalView.getLayoutParams().height, 0, 0);
		maskViewForModalView.touchAll = true;

		maskViewForModalView.isMultiPages = salmonAbsoluteLayout.jsonParserX
				.isActive();
		maskViewForModalView.animationManager = salmonAbsoluteLayout.jsonParserX.getActionQueue();

		maskViewForModalView.addView(customSingleTapView);
		this.customModalView = customSingleTapView;

		addView(maskViewForModalView);

	}

	public void popAndFadeViewWithButton(View customModalView,
			SalmonAbsoluteLayout salmonAbsoluteLayout) {
		// Tapping the button of the view already shown closes it
		if (customModalView == this.customModalView
				&& maskViewForModalView != null
				&& maskViewForModalView.getParent() != null) {
			removeMaskView();
			return;
		}
		// removeMaskView does not clear customModalView. The toggle above therefore depends on the
		// mask still having a parent, so a view passed again after its mask was removed is shown
		// anew.
		removeMaskView();
		maskViewForModalView = new MaskView(context, new MaskView.MaskViewCallback() {
			public void maskViewNeedRemove(MaskView ma) {
			}
		});
		maskViewForModalView.setBackgroundColor(0x00000000);
		// Unlike the other pop methods, the mask itself is placed by flipViewFrame rather than
		// covering this view.
		maskViewForModalView.setLayoutParams(salmonAbsoluteLayout.flipViewFrame);
		maskViewForModalView.animationType = 1;
		maskViewForModalView.subViewRect = new AbsoluteLayout.LayoutParams(
				maskViewForModalView.getLayoutParams().width,
				maskViewForModalView.getLayoutParams().height, 0, 0);

		maskViewForModalView.touchAll = salmonAbsoluteLayout.touchAll;

		maskViewForModalView.isMultiPages = salmonAbsoluteLayout.jsonParserX
				.isActive();
		maskViewForModalView.animationManager = salmonAbsoluteLayout.jsonParserX
				.getActionQueue();

		maskViewForModalView.addView(customModalView);
		this.customModalView = customModalView;

		addView(maskViewForModalView);

	}

	/**
	 * The mask covers this view while subViewRect is flipViewFrame, so the content sits in that
	 * frame inside the mask.
	 */
	public void popAndFlipViewWithButton(View customModalView,
			SalmonAbsoluteLayout salmonAbsoluteLayout) {

		removeMaskView();
		maskViewForModalView = new MaskView(context, new MaskView.MaskViewCallback() {
			public void maskViewNeedRemove(MaskView ma) {
			}
		});
		maskViewForModalView.setLayoutParams(this.getLayoutParams());

		maskViewForModalView.animationType = salmonAbsoluteLayout.animationType;
		maskViewForModalView.animationSubType = salmonAbsoluteLayout.animationSubType;
		maskViewForModalView.subViewRect = salmonAbsoluteLayout.flipViewFrame;

		maskViewForModalView.touchAll = salmonAbsoluteLayout.touchAll;

		maskViewForModalView.isMultiPages = salmonAbsoluteLayout.jsonParserX
				.isActive();
		maskViewForModalView.animationManager = salmonAbsoluteLayout.jsonParserX.getActionQueue();

		maskViewForModalView.addView(customModalView);
		this.customModalView = customModalView;

		addView(maskViewForModalView);

	}

	/**
	 * The side value becomes animationSubType with fixed type 3. The move variant below does the
	 * same with type 2.
	 */
	public void popAndFlipViewWithButtonFromSide(View customModalView,
			SalmonAbsoluteLayout salmonAbsoluteLayout, int side) {

		removeMaskView();
		maskViewForModalView = new MaskView(context, new MaskView.MaskViewCallback() {
			public void maskViewNeedRemove(MaskView ma) {
			}
		});
		maskViewForModalView.setLayoutParams(this.getLayoutParams());

		maskViewForModalView.animationType = 3;
		maskViewForModalView.animationSubType = side;
		maskViewForModalView.subViewRect = salmonAbsoluteLayout.flipViewFrame;

		maskViewForModalView.touchAll = salmonAbsoluteLayout.touchAll;

		maskViewForModalView.isMultiPages = salmonAbsoluteLayout.jsonParserX
				.isActive();
		maskViewForModalView.animationManager = salmonAbsoluteLayout.jsonParserX.getActionQueue();

		maskViewForModalView.addView(customModalView);
		this.customModalView = customModalView;

		addView(maskViewForModalView);

	}

	public void popAndMoveViewWithButtonFromSide(View customModalView,
			SalmonAbsoluteLayout salmonAbsoluteLayout, int side) {

		removeMaskView();
		maskViewForModalView = new MaskView(context, new MaskView.MaskViewCallback() {
			public void maskViewNeedRemove(MaskView ma) {
			}
		});
		maskViewForModalView.setLayoutParams(this.getLayoutParams());

		maskViewForModalView.animationType = 2;
		maskViewForModalView.animationSubType = side;
		maskViewForModalView.subViewRect = salmonAbsoluteLayout.flipViewFrame;

		maskViewForModalView.touchAll = salmonAbsoluteLayout.touchAll;

		maskViewForModalView.isMultiPages = salmonAbsoluteLayout.jsonParserX
				.isActive();
		maskViewForModalView.animationManager = salmonAbsoluteLayout.jsonParserX.getActionQueue();

		maskViewForModalView.addView(customModalView);
		this.customModalView = customModalView;

		addView(maskViewForModalView);

	}

	@SuppressWarnings("deprecation")
	public SalmonContentView(Context context) {
		super(context);
		this.context = context;
		netUtils = new NetworkChecker(context, new Handler());
	}

	/**
	 * The mask's queued actions are undone through deActionRecursive before it is detached. A mask
	 * whose animationManager is null would throw here, so every pop method sets it before adding
	 * the mask.
	 */
	public void removeMaskView() {
		if (maskViewForModalView != null) {
			maskViewForModalView.animationManager.deActionRecursive(maskViewForModalView.isMultiPages,
					maskViewForModalView);
			if (maskViewForModalView.getParent() != null) {
				((ViewGroup) maskViewForModalView.getParent())
						.removeView(maskViewForModalView);
			}
			maskViewForModalView = null;
		}
	}
}
