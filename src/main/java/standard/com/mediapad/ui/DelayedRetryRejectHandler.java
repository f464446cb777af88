/*
 * Rejection policy for a thread pool that neither drops nor throws. It posts a ResubmitTask to the
 * activity's uiHandler, so the rejected task is offered to the same executor again.
 */
package standard.com.mediapad.ui;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 延迟重试拒绝策略实现，在指定延迟后重新提交被拒绝的任务
 */
final class DelayedRetryRejectHandler implements RejectedExecutionHandler {
    final MagViewActivity_old activity;

    DelayedRetryRejectHandler(MagViewActivity_old activity) {
        this.activity = activity;
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        // 延迟500ms后重新尝试提交任务
        this.activity.uiHandler.postDelayed(new ResubmitTask(this, executor, runnable), 500L);
    }
}
