/*
 * Runnable posted to the Handler by UpdateChecker.checkUpdate when important is "3". It inflates
 * the update layout, fills in the memo and version text, and shows a FinishingDialog stored in the
 * checker's alertDialog field, where installApk later reaches it. The confirm button starts the
 * download through ConfirmUpdateClickListener. The skip button records the prompt time through
 * SkipUpdateClickListener. Any failure while building the dialog is only printed.
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvilio.mmutils.dialogs.FinishingDialog;

import java.util.Map;

// 提醒更新

final class ShowUpdateDialogTask implements Runnable {
	final UpdateChecker owner;

	ShowUpdateDialogTask(UpdateChecker owner, Map updateInfo, Context context, Handler handler) {
		this.owner = owner;
		this.updateInfo = updateInfo;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			LayoutInflater inflater = LayoutInflater.from(owner.context);
			View view = inflater.inflate(update.dialog.res.LayoutRes.updateDialog, null);
			TextView updateContent = (TextView) view.findViewById(update.dialog.res.IdRes.memoText);
			updateContent.setText((CharSequence) updateInfo.get("memo"));
			TextView appVersion = (TextView) view.findViewById(update.dialog.res.IdRes.versionText);
			appVersion.setText(owner.context.getString(update.dialog.res.StringRes.versionFormat, updateInfo.get("version")));

			// The dialog uses this task's context while layout and strings use the checker's;
			// checkUpdate passes the same context for both.
			owner.alertDialog = new FinishingDialog(context);
			// -1 and -2 are the DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE slots.
			owner.alertDialog.setButton(-1, owner.context.getString(update.dialog.res.StringRes.confirmUpdate),
					new ConfirmUpdateClickListener(this, updateInfo, handler));
			owner.alertDialog.setButton(-2, owner.context.getString(update.dialog.res.StringRes.skipUpdate),
					new SkipUpdateClickListener(this));
			owner.alertDialog.setView(view);
			owner.alertDialog.setTitle(update.dialog.res.StringRes.updateTitle);
			owner.alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final Context context;
	private final Map updateInfo;
	private final Handler handler;
}
