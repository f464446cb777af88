package standard.com.mediapad.ui;

import android.content.Intent;

import com.belvilio.effect.bean.Content;

final class DownloadProgressTask2 implements Runnable {

    private final Intent intent;
    final DownloadReceiver2 receiver;

    DownloadProgressTask2(DownloadReceiver2 downloadreceiver2, Intent intent1)
    {
        receiver = downloadreceiver2;

        intent = intent1;
    }

    @Override
    public final void run()
    {
        // total defaults to 1, so a missing extra cannot divide by zero.
        int i = intent.getIntExtra("download_errors", 0);
        int j = intent.getIntExtra("total", 1);
        // Percent counts only successful pages. With finished 5, errors 1 and total 8 it is 62 -
        // 12 = 50, each part truncated.
        int k = (int)(intent.getIntExtra("finished", 0) * 100.0F / j) - (int)(i * 100.0F / j);
        Content content;
        int i1;
        content = (Content)intent.getParcelableExtra("entity");
        if(content == null)
            return;
        content.sortOrder = 1;
        receiver.activity.updateContent(content,k);
        // Content is updated even before the pager exists. Only the redraw needs the adapter.
        if(receiver.activity.pageAdapter== null || receiver.activity.pager== null)return;
        i1 = -1;
        try
        {
            // The description holds the page index. A non-numeric value leaves -1, and the method
            // returns.
            i1 = Integer.parseInt(content.getDescription());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Refresh only when the updated page is next to the current one
        if(i1 < 0)return;
        if(i1 >= receiver.activity.pager.getCurrentItem() + 2)return;
        if(i1 <= receiver.activity.pager.getCurrentItem() - 2)return;
        // Adapter changes go through uiHandler rather than the executor thread.
        receiver.activity.uiHandler.post(new NotifyAdapterRunnable(this));

    }
}
