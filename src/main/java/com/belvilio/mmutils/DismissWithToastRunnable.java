/*
 * Closes the progress dialog and shows a long toast with the invalid-URL string, posted when the
 * download address is not a network URL.
 */
package com.belvilio.mmutils;

import android.widget.Toast;

final class DismissWithToastRunnable implements Runnable {
	final DownloadTask task;

	DismissWithToastRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.progressDialog.dismiss();
		Toast.makeText(task.owner.context, task.owner.context.getString(app.res.values.StringRes.invalidUrl), Toast.LENGTH_LONG).show();
	}
}
