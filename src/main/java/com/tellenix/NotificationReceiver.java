/*
 * Handles the show, clicked and cleared notification broadcasts that XmppService registers it for,
 * passing the intent and context to NotificationIntentTask on a new thread.
 */
package com.tellenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import standard.com.mediapad.download2.Logger;

public final class NotificationReceiver extends BroadcastReceiver
{

	@Override
	public final void onReceive(Context context, Intent intent)
	{
         Logger.logDebug("接受到推送信息");
		 Thread t = new Thread(new NotificationIntentTask(this,intent,context));
	     t.start();
	}

}
