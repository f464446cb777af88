/*
 * BroadcastReceiver for MediaKitActivity that logs each broadcast and passes its Intent to the
 * activity's executor as a DownloadProgressTask2, so parsing and content updates run off the
 * thread that calls onReceive.
 */
package standard.com.mediapad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver2 extends BroadcastReceiver {

    final MediaKitActivity activity;

    private DownloadReceiver2(MediaKitActivity mediakitactivity)
    {
        activity = mediakitactivity;

    }

    DownloadReceiver2(MediaKitActivity mediakitactivity, byte byte0)
    {
        this(mediakitactivity);
    }


    @Override
    public final void onReceive(Context context, Intent intent)
    {
        standard.com.mediapad.download2.Logger.logError("onReceive");
        activity.executor.execute(new DownloadProgressTask2(this, intent));
    }
}
