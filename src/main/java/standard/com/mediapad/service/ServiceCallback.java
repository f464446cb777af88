/*
 * Routes each task's completion or failure to the service's shared single-thread executor as a
 * FinishedDownloadTask or FailedDownloadTask, first creating a new executor if the current one was
 * shut down, as onDestroy does. onComplete uses submit, so an exception escaping the handler stays
 * in the discarded Future; onError uses execute, so it reaches the worker thread.
 */
package standard.com.mediapad.service;

import java.util.concurrent.Executors;

import standard.com.mediapad.download.DownloadTask;
import standard.com.mediapad.download.DownloadTaskListener;

final class ServiceCallback implements DownloadTaskListener {

    final DownloadService service;

    ServiceCallback(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(DownloadTask task) {
        if (this.service.executor.isShutdown()) {
            this.service.executor = Executors.newSingleThreadExecutor();
        }
        this.service.executor.submit(new FinishedDownloadTask(this, task));
    }

    @Override
    public final void onError(DownloadTask task) {
        if (service.executor.isShutdown()) {
            service.executor = Executors.newSingleThreadExecutor();
        }
        service.executor.execute(new FailedDownloadTask(this, task));
    }
}
