/*
 * Shows a long download-failed toast, posted when a download ends below 100 percent, for example
 * after cancellation or a short read.
 */
package com.belvilio.mmutils;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {
	final DownloadTask task;

	ErrorToastRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Toast.makeText(task.owner.context, task.owner.context.getString(app.res.values.StringRes.downloadFailed), Toast.LENGTH_LONG).show();
	}
}
