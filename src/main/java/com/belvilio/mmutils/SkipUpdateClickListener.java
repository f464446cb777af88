/*
 * Skip-button handler of ShowUpdateDialogTask's dialog. It writes the current time in milliseconds
 * under update_alert_date in the "setting" preferences, the same key RemindLaterListener writes.
 * checkUpdate consults this time only when important is "1".
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SkipUpdateClickListener implements
		android.content.DialogInterface.OnClickListener {
	final ShowUpdateDialogTask owner;

	SkipUpdateClickListener(ShowUpdateDialogTask showupdatedialogtask) {
		this.owner = showupdatedialogtask;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		SharedPreferences sharedPreferences = owner.owner.context
				.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String updateAlertDate = String.valueOf(System.currentTimeMillis());
		editor.putString("update_alert_date", updateAlertDate);
		editor.commit();
	}
}
