/*
 * Scrolls the thumbnail strip to AppManager.scrollOffset thumbnails: offset 3 with scrollWidth 154
 * gives x = 462.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.AppManager;

final class ScrollToPositionRunnable implements Runnable {
   final ContentLoadTask task;

   ScrollToPositionRunnable(ContentLoadTask task) {
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.activity.thumbScrollView.scrollTo((int)(AppManager.scrollOffset * this.task.activity.scrollWidth), 0);
   }
}
