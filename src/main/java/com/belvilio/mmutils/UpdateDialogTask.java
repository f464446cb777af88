/*
 * Runnable posted by checkUpdate when important is "1" or "2". It inflates the same update layout
 * as ShowUpdateDialogTask, fills in memo and version, and shows a plain AlertDialog built from a
 * Builder. Download starts through DownloadClickListener, and remind-later records the prompt time
 * through RemindLaterListener. The dialog is not stored in owner.alertDialog, and any failure is
 * swallowed silently.
 */
package com.belvilio.mmutils;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

final class UpdateDialogTask implements Runnable {
	final UpdateChecker owner;

	UpdateDialogTask(UpdateChecker owner, Map updateInfo, Handler handler) {
		this.owner = owner;
		this.updateInfo = updateInfo;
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
			// versionFormat is formatted with the server's version string as its argument.
			appVersion.setText(owner.context.getString(update.dialog.res.StringRes.versionFormat, updateInfo.get("version")));

			//弹出确定对话框
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner.context);
			// The Builder takes resource ids directly for the button labels and the title.
			alertDialogBuilder.setPositiveButton(update.dialog.res.StringRes.download,
					new DownloadClickListener(this, updateInfo, handler))
					.setNegativeButton(update.dialog.res.StringRes.remindLater,
							new RemindLaterListener(this))
					.setView(view).setTitle(update.dialog.res.StringRes.updateTitle);
			alertDialogBuilder.show();
		} catch (Exception e) {
		}
	}

	private final Map updateInfo;
	private final Handler handler;
}
