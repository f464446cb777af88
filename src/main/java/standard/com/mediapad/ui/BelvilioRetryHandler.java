package standard.com.mediapad.ui;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Resubmits rejected tasks to the same executor after 500 ms via BelvilioAct's UI handler. A
 * repeat rejection retries again.
 */
final class BelvilioRetryHandler implements RejectedExecutionHandler {

    final BelvilioAct activity;

    BelvilioRetryHandler(BelvilioAct mediapadact)
    {
        activity = mediapadact;

    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadpoolexecutor)
    {
        activity.uiHandler.postDelayed(new BelvilioRetryTask(this, threadpoolexecutor, runnable), 500L);
    }
}
