/*
 * Runs the page animation for oldPageIndex; LoadContentTask2 posts it 500 ms after restoring a
 * saved page.
 */
package standard.com.mediapad.ui;

final class SelectPageRunnable implements Runnable {

    final LoadContentTask2 task;

    SelectPageRunnable(LoadContentTask2 task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        MediaKitActivity.runAnimationForPage(task.activity.oldPageIndex);
    }
}
