package com.tellenix;

final class ServiceStartTask implements Runnable {
		final XmppService service;

		ServiceStartTask(XmppService s) {
			this.service=s;
		}

		@Override
		public final void run() {
			// Runs start-up off the caller's thread: register the receivers, then reconnect.
			XmppService.registerConnectivityReceiver(service);
        	XmppService.registerNotificationReceiver(service);
			service.reconnect();
		}
	}
