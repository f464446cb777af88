/*
 * Runs the activity's updateManager update check against AppManager.initUrl, passing the activity,
 * its mainHandler and the fixed string channel_demo.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.AppManager;

final class StatsRunnable implements Runnable {

    final MediaKitActivity activity;

    StatsRunnable(MediaKitActivity mediakitactivity)
    {
        activity = mediakitactivity;

    }

    @Override
    public final void run()
    {
        activity.updateManager.checkUpdate(activity, activity.mainHandler, "channel_demo", AppManager.initUrl);
    }

}
