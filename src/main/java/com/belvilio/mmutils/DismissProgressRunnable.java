/*
 * Closes the owner's progress dialog on the UI thread once the download loop has ended normally or
 * been cancelled.
 */
package com.belvilio.mmutils;

final class DismissProgressRunnable implements Runnable {
	final DownloadTask task;

	DismissProgressRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.progressDialog.dismiss();
	}
}
