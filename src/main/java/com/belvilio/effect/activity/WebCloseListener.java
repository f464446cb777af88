/*
 * Finishes WebViewAct when its close button is clicked.
 */
package com.belvilio.effect.activity;

import android.view.View;

final class WebCloseListener implements View.OnClickListener {
	private final WebViewAct activity;

	WebCloseListener(final WebViewAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}

}
