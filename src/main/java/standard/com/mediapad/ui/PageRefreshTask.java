/*
 * Posted to the activity handler after a download update. It tells the pager adapter that its data
 * changed, and only when the refreshed position is still the current item does it record that
 * position as currentPage and reload it.
 */
package standard.com.mediapad.ui;

final class PageRefreshTask implements Runnable {
    final DownloadProgressTask task;
    private final int position;

    PageRefreshTask(DownloadProgressTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public final void run() {
        this.task.receiver.activity.pagerAdapter.notifyDataSetChanged();
        if (this.position == this.task.receiver.activity.pager.getCurrentItem()) {
            this.task.receiver.activity.currentPage = this.position;
            this.task.receiver.activity.pagerAdapter.loadPage(this.position);
        }

    }
}
