/*
 * Finishes the in-app web page activity when the close control is clicked.
 */
package com.belvilio.effect.activity;

import android.view.View;

final class InnerWebViewCloseListener implements View.OnClickListener{
	final InnerWebViewActivity activity;

	InnerWebViewCloseListener(InnerWebViewActivity innerWebViewActivity) {
		activity = innerWebViewActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
