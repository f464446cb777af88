/*
 * Background service that polls for push messages every pollInterval milliseconds. onCreate
 * registers the connectivity and notification receivers and posts the first handler message.
 * PushHandler then repeats fetchPush, which hands a PushFetchTask to a single-thread executor, so
 * fetches run one at a time and never overlap on the stored last id. onDestroy undoes each of
 * these steps.
 */
package com.belvilio.mmutils.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

import com.belvilio.mmutils.AppEnv;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushService extends Service {

	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * 300000 ms, which is five minutes between polls.
	 */
	static long pollInterval = 300000;
	private Handler handler = new PushHandler(this);
	private BroadcastReceiver connectivityReceiver;
	private BroadcastReceiver notificationReceiver;


	public static boolean isPushEnabled() {
		return AppEnv.instancePrefs.getBoolean("Is_Push_Open", true);
	}

	final void fetchPush() {
		if (isPushEnabled()) {
			ConnectivityManager conManager = (ConnectivityManager) AppEnv.getAppContext().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
			boolean isAvailable = false;
			// With no active network, or one that is not available, the poll is skipped and the
			// next handler message tries again.
			if (networkInfo != null) {
				isAvailable = networkInfo.isAvailable();
			}
			if (isAvailable) {
				// A shut-down executor rejects new tasks, so a terminated one is replaced before
				// use.
				if (executor.isTerminated())
					executor = Executors.newSingleThreadExecutor();
				executor.execute(new PushFetchTask(this));
			}
		}
	}

	public final void scheduleFetch() {
		// Removing pending messages first keeps a single loop running instead of adding a second
		// one.
		handler.removeMessages(0);
		fetchPush();
		handler.sendEmptyMessageDelayed(0, pollInterval);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		connectivityReceiver = new ConnectivityReceiver(this);
		notificationReceiver = new NotificationReceiver();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);

		intentFilter = new IntentFilter();
		intentFilter.addAction(PushConstants.actionShowNotification);
		intentFilter.addAction(PushConstants.actionNotificationClicked);
		intentFilter.addAction(PushConstants.actionNotificationCleared);
		registerReceiver(notificationReceiver, intentFilter);

		// A zero delay starts the first poll as soon as the looper runs.
		handler.sendEmptyMessageDelayed(0, 0);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(notificationReceiver);
		handler.removeCallbacksAndMessages(null);
		executor.shutdown();
		super.onDestroy();
	}


}
