/*
 * Hands each download broadcast to the activity's thread pool, where DownloadProgressTask3 does
 * the work, so onReceive returns at once on the main thread.
 */
package standard.com.mediapad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver3 extends BroadcastReceiver {

	final BelvilioAct activity;
	private DownloadReceiver3(BelvilioAct activity) {
		this.activity = activity;
	}

	// Package-level entry point for the private constructor.
	DownloadReceiver3(BelvilioAct activity, byte ignored) {
		this(activity);
	}

	@Override public void onReceive(Context context, Intent intent) {
		activity.threadPool.execute(new DownloadProgressTask3(DownloadReceiver3.this, intent));
	}
}
