/*
 * Asks the receiver's XmppService to reconnect, but only when XmppService reports no logged-in
 * session.
 */
package com.tellenix;

final class ConnectionCheckTask implements Runnable {
	final ConnectivityReceiver receiver;

	ConnectionCheckTask(ConnectivityReceiver paramMyReceiver) {
		this.receiver = paramMyReceiver;
	}

	@Override
	public final void run() {
		if (!XmppService.isLoggedIn()) {
			this.receiver.service.reconnect();
		}
	}
}
