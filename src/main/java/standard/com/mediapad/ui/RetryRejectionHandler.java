/*
 * Handles executor rejections for MagViewActivity by posting the task back 500 ms later through
 * the activity's handler, so a rejected task keeps retrying until the pool accepts it or shuts
 * down.
 */
package standard.com.mediapad.ui;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RetryRejectionHandler implements RejectedExecutionHandler {

  final MagViewActivity activity;

  RetryRejectionHandler(MagViewActivity magViewActivity) {
    this.activity = magViewActivity;
  }

  @Override
  public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    activity.handler.postDelayed(
        new RetryExecuteRunnable(this, threadPoolExecutor, runnable), 500);
  }
}
