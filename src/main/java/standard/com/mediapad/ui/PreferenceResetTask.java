/*
 * Marks the app as no longer running and sets the notification flag, committing each write, then
 * stops the activity's services.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.AppManager;

final class PreferenceResetTask implements Runnable {
	final BelvilioAct activity;
	
	PreferenceResetTask(BelvilioAct activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		AppManager.prefsEditor.putBoolean("app_running", false);
		AppManager.prefsEditor.commit();
		
		AppManager.prefsEditor.putBoolean("notification_flag", true);
		AppManager.prefsEditor.commit();
		
		BelvilioAct.stopServices(activity);
	}
}
