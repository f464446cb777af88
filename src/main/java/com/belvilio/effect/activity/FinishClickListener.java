/*
 * Closes the photo viewer activity that it was built with.
 */
package com.belvilio.effect.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener{
	final PhotoViewAct activity;

	FinishClickListener(PhotoViewAct photoViewAct) {
		this.activity = photoViewAct;	
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
