/*
 * Runs off the main thread for each notification broadcast. It reads the six string extras and,
 * only for the show action, passes them to a new NotificationPoster; clicked and cleared actions
 * end without posting anything.
 */
package com.belvilio.mmutils.push;

import android.content.Context;
import android.content.Intent;

import com.belvilio.mmutils.Logger;

final class NotificationTask
implements Runnable
{
	NotificationTask(NotificationReceiver receiver, Intent intent, Context context)
	{
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}

	public final void run()
	{
		String id = this.intent.getStringExtra("id");
		String actionType = this.intent.getStringExtra("action_type");
		String message = this.intent.getStringExtra("message");
		String issueID = this.intent.getStringExtra("issueID");
		String title = this.intent.getStringExtra("title");
		String jsonUrl = this.intent.getStringExtra("json_url");
		// All extras are read before the action picks a branch.
		String action = this.intent.getAction();
		Logger.debug("action=" + action);
		// Missing extras arrive as null and are passed on unchanged.
		if (PushConstants.actionShowNotification.equals(action))
			new NotificationPoster(this.context).showNotification(id, actionType, message, issueID, title, jsonUrl);
		else if (!PushConstants.actionNotificationClicked.equals(action))
			PushConstants.actionNotificationCleared.equals(action);
	}

	final NotificationReceiver receiver;
	private final Intent intent;
	private final Context context;
}
