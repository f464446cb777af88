/*
 * A delayed task that settles a burst of clicks: it moves the pager only if the activity's
 * pendingIndex still equals the count this task captured, so only the last scheduled check acts.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.download2.Logger;

final class ClickSettleRunnable implements Runnable {
   int formerClicks;
   final MagViewActivity_old activity;

   public ClickSettleRunnable(MagViewActivity_old activity, int num) {
      this.activity = activity;
      this.formerClicks = num;
   }

   @Override
   public final void run() {
      Logger.logInfo("currentClicks: " + this.activity.pendingIndex + "  formerClicks: " + this.formerClicks);
      if(this.activity.pendingIndex == this.formerClicks) {
         // The target is relative to AppManager.pageIndex: pageIndex 4 with 2 pending clicks
         // animates to item 6.
         this.activity.viewPager.setCurrentItem(AppManager.pageIndex + this.activity.pendingIndex, true);
         this.activity.pendingIndex = 0;
      }
   }
}
