/*
 * Receives download broadcasts for MagViewActivity and hands each intent to the activity's
 * thumbExecutor as a DownloadProgressTask, so onReceive itself does no parsing or view work.
 */
package standard.com.mediapad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import standard.com.mediapad.download2.Logger;

final class DownloadReceiver extends BroadcastReceiver {
    final MagViewActivity activity;

    private DownloadReceiver(MagViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    DownloadReceiver(MagViewActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.logError("onReceive");
        activity.thumbExecutor.execute(new DownloadProgressTask(this, intent));
    }
}
