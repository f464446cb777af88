/*
 * Builds and posts a system notification for one push message, called by NotificationTask with the
 * fields unpacked from a broadcast. Tapping it opens PushConstants.notificationActivity with the
 * same six extras, so that activity reads the keys the fetch task set.
 * PushConstants.notificationIcon and notificationActivity must be assigned before the first call.
 */
package com.belvilio.mmutils.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvilio.mmutils.Logger;

import java.util.Random;

public final class NotificationPoster {

	/**
	 * Shared by all instances and used for both the PendingIntent request code and the
	 * notification id, so successive messages usually neither share one PendingIntent's extras nor
	 * replace an earlier notification.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	private Context context;
	private NotificationManager notificationManager;

	public NotificationPoster(Context context) {
		this.context = context;
		this.notificationManager = ((NotificationManager) context.getSystemService("notification"));
	}

	public final void showNotification(String id, String actionType, String message, String issueID, String title, String url) {
		Logger.debug("notify()...");

		Notification notification = new Notification();
		notification.icon = PushConstants.notificationIcon;

		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		notification.tickerText = message;

		Intent mIntent = new Intent(this.context, PushConstants.notificationActivity);
		mIntent.putExtra("id", id);
		mIntent.putExtra("action_type", actionType);
		mIntent.putExtra("message", message);
		mIntent.putExtra("issueID", issueID);
		mIntent.putExtra("title", title);
		mIntent.putExtra("json_url", url);
		// NEW_TASK is needed because the activity is started from outside an activity.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this.context, random.nextInt(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this.context, title, message, pendingIntent);
		this.notificationManager.notify(random.nextInt(), notification);
	}

}
