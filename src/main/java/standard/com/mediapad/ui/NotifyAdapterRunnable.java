/*
 * Posted to uiHandler by DownloadProgressTask2; when run it calls notifyDataSetChanged on the
 * activity's pageAdapter so the pager refreshes its pages.
 */
package standard.com.mediapad.ui;

final class NotifyAdapterRunnable implements Runnable {

    final DownloadProgressTask2 task;

    NotifyAdapterRunnable(DownloadProgressTask2 downloadprogresstask2)
    {
        task = downloadprogresstask2;

    }

    @Override
    public final void run()
    {
        task.receiver.activity.pageAdapter.notifyDataSetChanged();
    }
}
