/*
 * Negative-button handler of UpdateDialogTask's dialog. It stores the current time in milliseconds
 * under update_alert_date in the private "setting" preferences. checkUpdate reads that value to
 * hold back important-level-1 prompts for seven days.
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RemindLaterListener implements android.content.DialogInterface.OnClickListener {
	final UpdateDialogTask owner;

	RemindLaterListener(UpdateDialogTask updatedialogtask) {
		this.owner = updatedialogtask;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		SharedPreferences sharedPreferences = owner.owner.context
				.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stored as a string because checkUpdate reads it back with getString and Long.parseLong.
		String updateAlertDate = String.valueOf(System.currentTimeMillis());
		editor.putString("update_alert_date", updateAlertDate);
		editor.commit();
	}
}
