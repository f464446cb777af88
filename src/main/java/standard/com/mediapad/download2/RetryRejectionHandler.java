/*
 * When the image pool is full, reposts the rejected task to run again after 500 ms on the loader's
 * handler thread instead of dropping it.
 */
package standard.com.mediapad.download2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RetryRejectionHandler implements RejectedExecutionHandler {
    final ImageLoader2 loader;

    RetryRejectionHandler(ImageLoader2 loader2) {
        this.loader = loader2;
    }

    @Override
    public final void rejectedExecution(Runnable paramRunnable,
            ThreadPoolExecutor paramThreadPoolExecutor) {
        // Retries keep repeating until the pool accepts the task or shuts down.
        loader.handler.postDelayed(new RetryTask(this, paramThreadPoolExecutor, paramRunnable), 500L);
    }
}
