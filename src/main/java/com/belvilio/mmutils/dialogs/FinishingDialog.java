/*
 * Alert dialog that finishes its hosting activity when it leaves the window, unless keepActivity
 * is set.
 */
package com.belvilio.mmutils.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.io.File;

public final class FinishingDialog extends AlertDialog {
	private Context context;
	public boolean keepActivity = false;
	public boolean dismissable = false;

	public File file = null;

	public FinishingDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The cast needs the constructor's context to be an Activity, or a ClassCastException is
		// thrown.
		if (!keepActivity)
			((Activity) context).finish();
	}
}
