/*
 * Hands each button-click report to a shared pool of three threads, so the network call in
 * ButtonClickTask runs off the caller's thread.
 */
package com.belvilio.effectX.image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ButtonClickReporter {

	private static ExecutorService executor = Executors.newFixedThreadPool(3);
	
	public static void reportButtonClick(String catalogId, String pageId, String buttonId) {
		if (executor.isTerminated()) {
			ButtonClickReporter.executor = Executors.newFixedThreadPool(3);
		}
		executor.execute(new ButtonClickTask(catalogId, pageId, buttonId));
	}
}
