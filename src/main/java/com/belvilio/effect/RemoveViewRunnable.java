/*
 * Final, delayed step of closing the web popup: it removes the popup view from its container and
 * sets EffectConfig.interactionEnabled back to true, undoing the flag that ShowWebPopupRunnable
 * cleared.
 */
package com.belvilio.effect;

import android.view.View;
import android.view.ViewGroup;

import com.belvilio.effect.share.EffectConfig;

final class RemoveViewRunnable implements Runnable {
	final WebPopupCloseListener owner;
	private final ViewGroup container;
	private final View popupView;

	RemoveViewRunnable(WebPopupCloseListener webPopupCloseListener,
			ViewGroup viewGroup, View view) {
		owner = webPopupCloseListener;
		container = viewGroup;
		popupView = view;
	}

	@Override
	public final void run() {
		container.removeView(popupView);
		EffectConfig.interactionEnabled = true;
	}
}
