/*
 * Scrolls the thumbnail strip to AppManager.scrollOffset times scrollRange, truncated to int;
 * offset 3 with scrollRange 154 gives 462.
 */
package standard.com.mediapad.ui;

import standard.com.mediapad.AppManager;

final class ScrollRunnable implements Runnable {

    final LoadContentTask2 task;

    ScrollRunnable(LoadContentTask2 task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.activity.thumbScroller.scrollTo((int)(AppManager.scrollOffset * task.activity.scrollRange), 0);
    }
}
