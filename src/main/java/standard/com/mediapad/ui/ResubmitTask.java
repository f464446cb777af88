/*
 * Delayed second attempt created by DelayedRetryRejectHandler that hands the rejected task back to
 * the executor that refused it.
 */
package standard.com.mediapad.ui;

import java.util.concurrent.ThreadPoolExecutor;

final class ResubmitTask implements Runnable {
    private final ThreadPoolExecutor executor;
    private final Runnable task;
    final DelayedRetryRejectHandler outer;

    ResubmitTask(DelayedRetryRejectHandler outer, ThreadPoolExecutor executor, Runnable task) {
        this.outer = outer;
        this.executor = executor;
        this.task = task;
    }

    @Override
    public final void run() {
        // 检查线程池未关闭时重新提交任务
        if (!this.executor.isShutdown()) {
            // A running pool can reject again, which sends the task back through the pool's
            // rejection handler for another wait.
            this.executor.execute(this.task);
        }
    }
}
