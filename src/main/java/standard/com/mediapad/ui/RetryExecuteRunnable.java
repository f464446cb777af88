/*
 * Resubmits a task that a ThreadPoolExecutor rejected; RetryRejectionHandler posts it after a
 * delay.
 */
package standard.com.mediapad.ui;

import java.util.concurrent.ThreadPoolExecutor;

final class RetryExecuteRunnable implements Runnable {

  final RetryRejectionHandler retryHandler;

  private final ThreadPoolExecutor executor;

  private final Runnable task;

  RetryExecuteRunnable(RetryRejectionHandler retryRejectionHandler,
                              ThreadPoolExecutor threadPoolExecutor, Runnable runnable) {
    this.retryHandler = retryRejectionHandler;
    this.executor = threadPoolExecutor;
    this.task = runnable;
  }

  @Override
  public final void run() {
    // Skipping a shut-down pool matters because execute on it would be rejected again and start
    // another retry.
    if (! executor.isShutdown()) {
      executor.execute(task);
    }
  }
}
