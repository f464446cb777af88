/*
 * Calls shareNote with the trimmed input text and the current imagePath, which is empty if the
 * image was removed, and reports through SendCallback.
 */
package com.belvilio.effect.weibo;

final class SendRunnable implements Runnable {

	final ShareActivity activity;

	SendRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String attachmentUrl = activity.imagePath;
		activity.evernoteClient.shareNote(activity.contentInput
				.getText().toString().trim(), attachmentUrl,
				new SendCallback(this));
	}
}
