/*
 * On click, shows a confirmation dialog with a title and no message body. Confirming passes the
 * stored URL to OpenUrlDialogListener to open it, while cancel only dismisses the dialog.
 */
package com.belvilio.effect;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	private final Context context;
	private final String url;

	ShowDialogClickListener(Context context, String str) {
		this.context = context;
		url = str;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(DialogStrings.confirmDialogTitle);
		builder.setPositiveButton(DialogStrings.confirm,
				new OpenUrlDialogListener(this, url, context));
		builder.setNegativeButton(DialogStrings.cancel, null);
		builder.create().show();
	}
}
