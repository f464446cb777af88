/*
 * Task that finishes the share activity owning the handler; ShareHandler posts it with a delay
 * after a success message.
 */
package com.belvilio.effect.weibo;

final class FinishActivityRunnable implements Runnable {

	final ShareHandler handler;

	FinishActivityRunnable(ShareHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.activity.finish();
	}
}
