/*
 * Positive-button handler of the dialog built by ShowUpdateDialogTask. It flags the alert dialog
 * to keep its activity, then shows a spinner progress dialog created with the UpdateChecker. It
 * splits the file name and extension from update_url and starts a DownloadTask on a new thread
 * with the same Handler. All state lives on the shared UpdateChecker reached through owner.owner.
 * An empty update_url leaves the progress dialog showing with no download.
 */
package com.belvilio.mmutils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.belvilio.mmutils.dialogs.CallbackProgressDialog;

import java.util.Map;

final class ConfirmUpdateClickListener implements
		android.content.DialogInterface.OnClickListener {
	final ShowUpdateDialogTask owner;

	ConfirmUpdateClickListener(ShowUpdateDialogTask task, Map updateInfo,
			Handler handler) {
		this.owner = task;
		this.updateInfo = updateInfo;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		owner.owner.alertDialog.keepActivity = true;
		owner.owner.progressDialog = new CallbackProgressDialog(
				owner.owner.context, owner.owner);
		owner.owner.progressDialog.finishOnDetach = true;
		owner.owner.progressDialog.setTitle(owner.owner.context
				.getString(update.dialog.res.StringRes.downloadingTitle));
		owner.owner.progressDialog.setMessage(owner.owner.context
				.getString(update.dialog.res.StringRes.downloadingMessage));
		owner.owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		owner.owner.progressDialog.show();
		owner.owner.updateUrl = (String) updateInfo.get("update_url");
		if (!TextUtils.isEmpty(owner.owner.updateUrl)) {
			// For "a/b/app-2.1.apk" nameStart is 4 and nameEnd is 11, giving fileName "app-2.1"
			// and extension "apk". With no dot after the last slash, as in "a/b/update", the
			// extension is empty and the name runs to the end; with no slash at all nameStart is
			// 0.
			int nameStart = owner.owner.updateUrl.lastIndexOf("/") + 1;
			int nameEnd = owner.owner.updateUrl.lastIndexOf(".");
			owner.owner.fileExtension = nameEnd >= nameStart ? owner.owner.updateUrl.substring(
					nameEnd + 1,
					owner.owner.updateUrl.length()).toLowerCase() : "";
			owner.owner.fileName = owner.owner.updateUrl.substring(
					nameStart,
					nameEnd >= nameStart ? nameEnd : owner.owner.updateUrl.length());
			// Any exception from creating or starting the task is only printed, and the progress
			// dialog stays open.
			try {
				DownloadTask downloadTask = new DownloadTask(owner.owner,
						owner.owner.updateUrl, handler);
				new Thread(downloadTask).start();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	private final Map updateInfo;
	private final Handler handler;
}
