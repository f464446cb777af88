package standard.com.mediapad.dialog;

import standard.com.mediapad.AppManager;

final class FeedbackUploadRunnable implements Runnable {
	final ShareMenuDialog host;

	FeedbackUploadRunnable(ShareMenuDialog host) {
		this.host = host;
	}

	@Override
	public void run() {
		// The update checker, context and handler are read from the host when this runs, not when it is
		// created.
		host.updateChecker.checkUpdate(host.context, host.handler, "sampleapp",
				AppManager.uploadUrl);
	}
}
