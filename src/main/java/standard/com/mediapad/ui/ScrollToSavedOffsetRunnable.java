/*
 * Restores the thumbnail strip's scroll: the saved fraction times scrollRange gives pixels,
 * truncated to an int, so 0.5 with 254 scrolls to 127.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.AppManager;

final class ScrollToSavedOffsetRunnable
  implements Runnable
{
  final LoadContentTask task;

  ScrollToSavedOffsetRunnable(LoadContentTask paramLoadContentTask)
  {
    this.task = paramLoadContentTask;
  }

  @Override
  public final void run()
  {
    this.task.activity.thumbScrollView.scrollTo((int)(AppManager.scrollOffset * this.task.activity.scrollRange), 0);
  }
}
