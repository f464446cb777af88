/*
 * Posted with a delay once the adapter is set, it loads the restored last-read page through the
 * pager adapter.
 */
package standard.com.mediapad.ui;

final class ScrollToCurrentRunnable
  implements Runnable
{
  final LoadContentTask task;

  ScrollToCurrentRunnable(LoadContentTask paramLoadContentTask)
  {
    this.task = paramLoadContentTask;
  }

  @Override
  public final void run()
  {
    this.task.activity.pagerAdapter.loadPage(this.task.activity.oldPageIndex);
  }
}
