/*
 * Closes the owning update checker's progress dialog on the UI thread after the download has
 * thrown an exception.
 */
package com.belvilio.mmutils;

final class DismissOnErrorRunnable implements Runnable {
	final DownloadTask task;

	DismissOnErrorRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.progressDialog.dismiss();
	}
}
