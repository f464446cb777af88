/*
 * Turns a notification broadcast into a posted notification. It reads the id, title, message, URL
 * and type extras from the intent, and only the SHOW_NOTIFICATION action leads to
 * NotificationPoster.showNotification; clicked and cleared actions are recognised but do nothing.
 */
package com.tellenix;

import android.content.Context;
import android.content.Intent;

import com.belvilio.mmutils.push.NotificationPoster;

import standard.com.mediapad.download2.Logger;

final class NotificationIntentTask implements Runnable {
	private final Intent intent;
	private final Context context;
	final NotificationReceiver receiver;

	NotificationIntentTask(NotificationReceiver receiver, Intent intent, Context context) {
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void run() {
		String id = this.intent.getStringExtra("NOTIFICATION_ID");
        String apiKey = this.intent.getStringExtra("NOTIFICATION_API_KEY");
        // Missing extras come back as null; the SHOW_NOTIFICATION intent built in ChatPacketTask
        // sets no title, so title is null for those pushes.
        String title = this.intent.getStringExtra("NOTIFICATION_TITLE");
        String message = this.intent.getStringExtra("NOTIFICATION_MESSAGE");
        String uri = this.intent.getStringExtra("NOTIFICATION_URL");
        String type = this.intent.getStringExtra("NOTIFICATION_MSG_TYPE");
        
        String action = this.intent.getAction();
        Logger.logDebug("action=" + action);
        if ("chenghua.com.mediapad.client.SHOW_NOTIFICATION".equals(action)) {
            new NotificationPoster(this.context).showNotification(id, type, message, null, title, uri);
        } else if ("chenghua.com.mediapad.client.NOTIFICATION_CLICKED".equals(action)) {
        } else if ("chenghua.com.mediapad.client.NOTIFICATION_CLEARED".equals(action)) {
        }
	}
}
