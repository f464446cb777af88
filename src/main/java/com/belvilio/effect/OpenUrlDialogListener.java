/*
 * Positive-button handler for the dialog built by ShowDialogClickListener. It parses the stored
 * URL and starts a VIEW activity for it, catching and ignoring any exception, such as no activity
 * being able to handle the URL.
 */
package com.belvilio.effect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlDialogListener implements DialogInterface.OnClickListener {
	final ShowDialogClickListener owner;
	private final String url;
	private final Context context;

	OpenUrlDialogListener(ShowDialogClickListener showDialogClickListener,
			String str, Context context) {
		owner = showDialogClickListener;
		url = str;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		try {
			Uri parse = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW", parse);
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
