/*
 * Resubmits a task the pool rejected earlier, unless the pool has since been shut down.
 */
package standard.com.mediapad.download2;

import java.util.concurrent.ThreadPoolExecutor;

final class RetryTask implements Runnable {
    final RetryRejectionHandler rejectionHandler;
    private final ThreadPoolExecutor executor;
    private final Runnable task;

    RetryTask(RetryRejectionHandler rejectionHandler, ThreadPoolExecutor executor, Runnable task) {
        this.rejectionHandler = rejectionHandler;
        this.executor = executor;
        this.task = task;
    }

    @Override
    public final void run() {
        if (!executor.isShutdown()) {
            // If the pool is still full, this call is rejected again and schedules another
            // RetryTask 500 ms later.
            executor.execute(task);
        }
    }
}
