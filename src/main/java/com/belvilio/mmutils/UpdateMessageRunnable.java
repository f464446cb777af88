/*
 * Replaces the progress dialog's message with text from the download loop, such as the downloading
 * label followed by the current percent.
 */
package com.belvilio.mmutils;

final class UpdateMessageRunnable implements Runnable {
	final DownloadTask task;
	private final String message;

	UpdateMessageRunnable(DownloadTask task, String message) {
		this.task = task;
		this.message = message;
	}

	public final void run() {
		task.owner.progressDialog.setMessage(message);
	}
}
