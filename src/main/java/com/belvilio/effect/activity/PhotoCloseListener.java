/*
 * Finishes PhotoViewNewAct when its close control is clicked.
 */
package com.belvilio.effect.activity;

import android.view.View;

final class PhotoCloseListener implements View.OnClickListener {
	final PhotoViewNewAct activity;

	PhotoCloseListener(final PhotoViewNewAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
