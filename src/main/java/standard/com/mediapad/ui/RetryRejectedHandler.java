/*
 * Rejection handler that wraps each rejected task in a RetryExecuteTask and posts it to
 * MediaKitActivity's uiHandler, resubmitting it 500 ms later unless the executor has shut down.
 */
package standard.com.mediapad.ui;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RetryRejectedHandler implements RejectedExecutionHandler {

    final MediaKitActivity activity;

    RetryRejectedHandler(MediaKitActivity mediakitactivity)
    {
        activity = mediakitactivity;

    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadpoolexecutor)
    {
        activity.uiHandler.postDelayed(new RetryExecuteTask(this, threadpoolexecutor, runnable), 500L);
    }
}
