/*
 * Drives the polling loop on the service's thread. Each message triggers a fetch and queues the
 * next message pollInterval later, so one message keeps the loop alive.
 */
package com.belvilio.mmutils.push;

import android.os.Handler;
import android.os.Message;

final class PushHandler extends Handler {
	PushHandler(PushService service) {
		this.service = service;
	}

	public final void handleMessage(Message message) {
		this.service.fetchPush();
		sendEmptyMessageDelayed(0, PushService.pollInterval);
		super.handleMessage(message);
	}

	final PushService service;
}
