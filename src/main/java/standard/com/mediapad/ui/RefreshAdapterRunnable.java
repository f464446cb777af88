/*
 * Runs on the activity's main handler and tells the pager adapter its data changed.
 */
package standard.com.mediapad.ui;

final class RefreshAdapterRunnable implements Runnable {
   final ProgressUpdateRunnable task;

   RefreshAdapterRunnable(ProgressUpdateRunnable task) {
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.receiver.activity.dataSource.notifyDataSetChanged();
   }
}
