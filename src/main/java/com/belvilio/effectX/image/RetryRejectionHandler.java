/*
 * Called when the image pool and its queue are full: posts a RetryTask to the loader's main
 * handler to resubmit the task after 500 ms, repeating if it is rejected again.
 */
package com.belvilio.effectX.image;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RetryRejectionHandler implements RejectedExecutionHandler {

	final ImageLoader loader;

	RetryRejectionHandler(ImageLoader imageLoader) {
		loader = imageLoader;
	}

	public final void rejectedExecution(
			Runnable task,
			ThreadPoolExecutor executor) {
		loader.mainHandler.postDelayed(new RetryTask(this, executor, task),
				500); // retry after half a second
	}

}
