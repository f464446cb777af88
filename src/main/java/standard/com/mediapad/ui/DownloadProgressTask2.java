/*
 * Handles one download broadcast on the activity's executor. It turns the finished,
 * download_errors and total extras into a percentage and passes it with the entity Content to
 * updateContent. It may then request an adapter refresh based on the page number in the content's
 * description.
 */
package standard.com.mediapad.ui;

import android.content.Intent;

import com.belvilio.effect.bean.Content;

final class DownloadProgressTask2 implements Runnable {

    private final Intent intent;
    final DownloadReceiver2 receiver;

    DownloadProgressTask2(DownloadReceiver2 receiver, Intent intent)
    {
        this.receiver = receiver;

        this.intent = intent;
    }

    @Override
    public final void run()
    {
        int errors = intent.getIntExtra("download_errors", 0);
        int total = intent.getIntExtra("total", 1);
        // Finished share minus error share, each truncated: finished 7, errors 1 and total 8 give
        // 87 - 12 = 75.
        int percent = (int)(intent.getIntExtra("finished", 0) * 100.0F / total) - (int)(errors * 100.0F / total);
        Content content;
        int pageIndex;
        content = (Content)intent.getParcelableExtra("entity");
        if(content == null)
            return;
        content.sortOrder = 1;
        receiver.activity.updateContent(content,percent);
        if(receiver.activity.pageAdapter== null || receiver.activity.pager== null)return;
        // A description that is not a number leaves -1 and so skips the refresh.
        pageIndex = -1;
        try
        {
            pageIndex = Integer.parseInt(content.getDescription());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Refresh only when the updated page is next to the current one
        if(pageIndex < 0)return;
        if(pageIndex >= receiver.activity.pager.getCurrentItem() + 2)return;
        if(pageIndex <= receiver.activity.pager.getCurrentItem() - 2)return;
        // Posted to uiHandler rather than run on the executor thread.
        receiver.activity.uiHandler.post(new NotifyAdapterRunnable(this));

    }
}
