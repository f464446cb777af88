/*
 * Receives the service's show, clicked and cleared broadcasts and hands each one to a
 * NotificationTask on a new thread, which keeps onReceive short.
 */
package com.belvilio.mmutils.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvilio.mmutils.Logger;

public final class NotificationReceiver extends BroadcastReceiver
{
	public final void onReceive(Context context, Intent intent)
	{
		Logger.debug("接受到推送信息");
		new Thread(new NotificationTask(this, intent, context)).start();
	}
}
