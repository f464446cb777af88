/*
 * Posted with a delay once the adapter is set, it loads the first page, index 0, through the pager
 * adapter.
 */
package standard.com.mediapad.ui;

final class ScrollToFirstRunnable
  implements Runnable
{
  final LoadContentTask task;

  ScrollToFirstRunnable(LoadContentTask paramLoadContentTask)
  {
    this.task = paramLoadContentTask;
  }

  @Override
  public final void run()
  {
    this.task.activity.pagerAdapter.loadPage(0);
  }
}
