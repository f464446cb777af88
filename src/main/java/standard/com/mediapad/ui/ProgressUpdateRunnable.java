/*
 * Handles one download-progress broadcast. It computes a net percentage, sets the carried
 * content's sortOrder to 1 and passes both to the activity, then refreshes the pager near the
 * current page.
 */
package standard.com.mediapad.ui;

import android.content.Intent;

import com.belvilio.effect.bean.Content;

final class ProgressUpdateRunnable implements Runnable {
   private final Intent intent;
   final DownloadProgressReceiver receiver;

   ProgressUpdateRunnable(DownloadProgressReceiver receiver, Intent intent) {
      this.receiver = receiver;
      this.intent = intent;
   }

   @Override
   public final void run() {
      int errors = this.intent.getIntExtra("download_errors", 0);
      int total = this.intent.getIntExtra("total", 1);
      // The finished percentage minus the error percentage, each truncated: finished 7, errors 1
      // and total 10 give 70 - 10 = 60. total defaults to 1 when the extra is missing.
      int progress = (int)(this.intent.getIntExtra("finished", 0) * 100.0F / total) - (int)(errors * 100.0F / total);
      Content local = (Content)this.intent.getParcelableExtra("entity");
      if(local != null) {
         int localPage = 0;
         local.sortOrder = 1;
         this.receiver.activity.updateContent(local, progress);
         if(this.receiver.activity.dataSource != null && this.receiver.activity.viewPager != null) {
            try {
               // The description is parsed as the page index. An unparsable value becomes -1 and
               // skips the refresh.
               localPage = Integer.valueOf(local.getDescription()).intValue();
            } catch (Exception e) {
               e.printStackTrace();
               localPage = -1;
            }

            // Refreshes only for pages within one of the current item: current item 5 accepts
            // pages 4, 5 and 6.
            if(localPage >= 0 && localPage < this.receiver.activity.viewPager.getCurrentItem() + 2 && localPage > this.receiver.activity.viewPager.getCurrentItem() - 2) {
               this.receiver.activity.mainHandler.post(new RefreshAdapterRunnable(this));
            }
         }
      }

   }
}
