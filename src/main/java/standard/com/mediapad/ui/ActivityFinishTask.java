/*
 * Runnable that, when run, calls MediaKitActivity.stopServices for the activity given at
 * construction.
 */
package standard.com.mediapad.ui;

final class ActivityFinishTask implements Runnable {

    final MediaKitActivity activity;

    ActivityFinishTask(MediaKitActivity mediakitactivity)
    {
        activity = mediakitactivity;

    }

    @Override
    public final void run()
    {
        MediaKitActivity.stopServices(activity);
    }
}
