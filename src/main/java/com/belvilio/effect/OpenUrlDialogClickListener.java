/*
 * Positive-button handler for the dialog built by ConfirmOpenLinkListener. It parses the stored
 * URL and starts a VIEW activity for it, catching and ignoring any exception, such as no activity
 * being able to handle the URL.
 */
package com.belvilio.effect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlDialogClickListener implements
		DialogInterface.OnClickListener {
	final ConfirmOpenLinkListener owner;
	private final String url;
	private final Context context;

	OpenUrlDialogClickListener(ConfirmOpenLinkListener confirmOpenLinkListener,
			String str, Context context) {
		owner = confirmOpenLinkListener;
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
