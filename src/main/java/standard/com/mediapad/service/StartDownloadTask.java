/*
 * Carries the arguments of one add_to_download request, so DownloadService.startDownload can run
 * on a separate thread instead of inside onStart. The fields are fixed at construction and passed
 * on unchanged in the same order.
 */
package standard.com.mediapad.service;

import java.util.List;
import java.util.concurrent.ExecutorService;

import standard.com.mediapad.bean.PageRecord;

final class StartDownloadTask implements Runnable {

    private final int startId;

    private final List entries;

    private final ExecutorService executor;

    private final int total;

    private final PageRecord entry;

    final DownloadService service;

    StartDownloadTask(DownloadService service, int startId, List entries, PageRecord entry, ExecutorService executor, int total) {
        this.service = service;
        this.startId = startId;
        this.entries = entries;
        this.entry = entry;
        this.executor = executor;
        this.total = total;
    }

    @Override
    public final void run() {
        this.service.startDownload(this.startId, this.entries, this.entry, this.executor, this.total);
    }
}
