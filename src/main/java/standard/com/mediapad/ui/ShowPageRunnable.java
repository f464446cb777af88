/*
 * Runs the page animation for the activity's saved page. ContentLoadTask posts it 500 ms after
 * restoring that page.
 */
package standard.com.mediapad.ui;

final class ShowPageRunnable implements Runnable {
   final ContentLoadTask task;

   ShowPageRunnable(ContentLoadTask task) {
      this.task = task;
   }

   @Override
   public final void run() {
      MagViewActivity_old.runAnimationForPage(this.task.activity.savedPageIndex);
   }
}
