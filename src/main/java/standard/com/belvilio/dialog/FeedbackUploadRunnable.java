package standard.com.mediapad.dialog;

import standard.com.mediapad.AppManager;

final class FeedbackUploadRunnable implements Runnable {
	final ShareMenuDialog host;

	FeedbackUploadRunnable(ShareMenuDialog host) {
		this.host = host;
	}

	@Override
	public void run() {
		// Uploader, context and handler are read from the host when this runs, not when it is
		// created.
		host.uploader.upload(host.context, host.handler, "sampleapp",
				AppManager.uploadUrl);
	}
}
