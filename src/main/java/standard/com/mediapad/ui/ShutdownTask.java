/*
 * Sets app_running to false and notification_flag to true through AppManager.prefsEditor,
 * committing after each put. It then stops the activity's services through
 * MediaKitActivity.stopServices.
 */
package standard.com.mediapad.ui;

final class ShutdownTask implements Runnable {

    final MediaKitActivity activity;

    ShutdownTask(MediaKitActivity mediakitactivity)
    {
        activity = mediakitactivity;

    }

    @Override
    public final void run()
    {
        standard.com.mediapad.AppManager.prefsEditor.putBoolean("app_running", false);
        standard.com.mediapad.AppManager.prefsEditor.commit();
        standard.com.mediapad.AppManager.prefsEditor.putBoolean("notification_flag", true);
        standard.com.mediapad.AppManager.prefsEditor.commit();
        MediaKitActivity.stopServices(activity);
    }
}
