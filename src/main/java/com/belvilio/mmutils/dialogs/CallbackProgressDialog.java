/*
 * Progress dialog that reports each detach from its window to a DismissCallback and can also
 * finish the hosting activity.
 */
package com.belvilio.mmutils.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.belvilio.mmutils.callbacks.DismissCallback;

public final class CallbackProgressDialog extends ProgressDialog {
	private Context context;
	private DismissCallback callback;
	public boolean finishOnDetach = false;
	public boolean dismissed = false;
	public CallbackProgressDialog(Context context, DismissCallback callback) {
		super(context);
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Runs on every detach, whether the dialog was closed by code or by the user. A null
		// callback throws here.
		callback.onDismiss();
		// The activity finishes only when finishOnDetach is set and the download code did not mark
		// the dialog dismissed. The context must then be an Activity.
		if (finishOnDetach && !dismissed){
			((Activity)context).finish();
		}
	}
}
