/*
 * Turns a download broadcast into a percent on the activity's thumbExecutor, marks the delivered
 * Content with sortOrder 1 and hands both to updateContent. It then clears the pager page named by
 * the content's description, and refreshes that page through the handler when it lies next to the
 * current one.
 */
package standard.com.mediapad.ui;

import android.content.Intent;

import com.belvilio.effect.bean.Content;

final class DownloadProgressTask implements Runnable {
    final DownloadReceiver receiver;
    private final Intent intent;

    DownloadProgressTask(DownloadReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        int errors = this.intent.getIntExtra("download_errors", 0);
        int total = this.intent.getIntExtra("total", 1);
        int progress = this.intent.getIntExtra("finished", 0);
        // Finished share minus error share, each truncated on its own: finished 8, errors 1 and
        // total 10 give 80 - 10 = 70; a total of 0 makes the division Infinity or NaN, which the
        // int cast turns into Integer.MAX_VALUE or 0.
        progress = (int) ((float) progress * 100.0F / (float) total) - (int) ((float) errors * 100.0F / (float) total);
        Content entity = (Content) this.intent.getParcelableExtra("entity");
        if (entity != null) {
            entity.sortOrder = 1;
            this.receiver.activity.updateContent(entity, progress);
            if (this.receiver.activity.pagerAdapter != null && this.receiver.activity.pager != null) {
                int pageIndex;
                try {
                    // A non-numeric or null description becomes -1; clearPage still receives it,
                    // but it is never refreshed.
                    pageIndex = Integer.valueOf(entity.getDescription());
                } catch (Exception e) {
                    e.printStackTrace();
                    pageIndex = -1;
                }

                this.receiver.activity.pagerAdapter.clearPage(pageIndex);
                // Only pages within one of the current item are refreshed: with current item 5,
                // pages 4, 5 and 6 qualify.
                if (pageIndex >= 0 && pageIndex < this.receiver.activity.pager.getCurrentItem() + 2 && pageIndex > this.receiver.activity.pager.getCurrentItem() - 2) {
                    this.receiver.activity.handler.post(new PageRefreshTask(this, pageIndex));
                }
            }
        }

    }
}
