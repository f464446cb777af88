/*
 * A broadcast receiver for download progress. It hands each received intent to the activity's
 * imageExecutor as a ProgressUpdateRunnable instead of doing the work inside onReceive.
 */
package standard.com.mediapad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import standard.com.mediapad.download2.Logger;

final class DownloadProgressReceiver extends BroadcastReceiver {
   final MagViewActivity_old activity;

   private DownloadProgressReceiver(MagViewActivity_old activity) {
      this.activity = activity;
   }

   /**
    * The byte parameter only tells this constructor apart from the private one, and its value is
    * ignored.
    */
   DownloadProgressReceiver(MagViewActivity_old activity, byte unused) {
      this(activity);
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      Logger.logError("onReceive");
      this.activity.imageExecutor.execute(new ProgressUpdateRunnable(this, intent));
   }
}
