/*
 * Delayed resubmission of one rejected task to its ThreadPoolExecutor, built by
 * RetryRejectedHandler.
 */
package standard.com.mediapad.ui;

import java.util.concurrent.ThreadPoolExecutor;

final class RetryExecuteTask implements Runnable {

    private final ThreadPoolExecutor executor;
    private final Runnable task;
    final RetryRejectedHandler handler;

    RetryExecuteTask(RetryRejectedHandler retryrejectedhandler, ThreadPoolExecutor threadpoolexecutor, Runnable runnable)
    {
        handler = retryrejectedhandler;

        executor = threadpoolexecutor;
        task = runnable;
    }

    @Override
    public final void run()
    {
        // Skipping a shut-down executor ends the cycle, since execute there would reject again and
        // could post another retry.
        if(!executor.isShutdown())
        {
            executor.execute(task);
        }
    }
}
