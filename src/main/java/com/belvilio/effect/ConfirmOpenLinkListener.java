/*
 * Opens a URL in a VIEW activity on click. When a message is supplied, it asks first with a
 * confirm dialog, and that dialog's confirm button hands the same URL to
 * OpenUrlDialogClickListener.
 */
package com.belvilio.effect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvilio.effect.interaction.AnalyticsClickListener;

final class ConfirmOpenLinkListener extends AnalyticsClickListener {
	private final String message;
	private final Context context;
	private final String url;

	ConfirmOpenLinkListener(String str, Context context, String str2) {
		message = str;
		this.context = context;
		url = str2;
	}

	@Override
	public final void onClickAnalytics(View view) {
		// A null or empty message skips the dialog and launches at once. Any failure to parse the
		// URL or start the activity is caught and ignored.
		if (message == null || "".equals(message)) {
			try {
				Uri parse = Uri.parse(url);
				Intent intent = new Intent("android.intent.action.VIEW", parse);
				context.startActivity(intent);
			} catch (Exception e) {
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(DialogStrings.messageDialogTitle);
			builder.setMessage(message);
			builder.setPositiveButton(DialogStrings.confirm,
					new OpenUrlDialogClickListener(this, url, context));
			builder.setNegativeButton(DialogStrings.cancel, null);
			builder.create().show();
		}
	}
}
