/*
 * On every broadcast it asks ConnectivityManager for the active network and calls scheduleFetch on
 * the PushService given to the constructor, but only when that network exists and is connected.
 * Null network info counts as unavailable and is only logged. The receiver keeps no state besides
 * that service.
 */
package com.belvilio.mmutils.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvilio.mmutils.Logger;

/**
 * PushService's network watcher: when a network connects, pushes are fetched at once and the
 * polling starts over.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	PushService service;

	public ConnectivityReceiver(PushService pushService) {
		service = pushService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug("ConnectivityReceiver.onReceive()...");
		NetworkInfo networkinfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (networkinfo != null && networkinfo.isConnected()) {
			Logger.debug("Network connected");
			service.scheduleFetch();
		} else {
			Logger.debug("Network unavailable");
		}
	}
}
