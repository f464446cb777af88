/*
 * Runs from the loader's mainHandler and resubmits a rejected task to the same executor; a
 * shut-down pool drops the task, and a full one hands it back to RetryRejectionHandler.
 */
package com.belvilio.effectX.image;

import java.util.concurrent.ThreadPoolExecutor;

final  class RetryTask implements Runnable {
	private final ThreadPoolExecutor executor;
	private final Runnable task;
	final RetryRejectionHandler rejectionHandler;

	RetryTask(RetryRejectionHandler rejectionhandler,	ThreadPoolExecutor executor, Runnable task) {
		this.rejectionHandler = rejectionhandler;
		this.executor = executor;
		this.task = task;
	}

	public final void run() {
		if (!executor.isShutdown()) {// don't retry if the pool is shut down
			executor.execute(task); // retry
		}
	}
}
