package standard.com.mediapad.ui;

import standard.com.mediapad.AppManager;

/**
 * Runs appStatus.checkUpdate with a fixed channel name and AppManager.initUrl, passing the UI handler.
 */
final class ChannelReportTask implements Runnable {
	final BelvilioAct activity;
	
	ChannelReportTask(BelvilioAct activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.appStatus.checkUpdate(activity, activity.uiHandler, "sample_channel", AppManager.initUrl);
	}
}
