/*
 * Starts the notification service on any broadcast it receives. It builds the start intent once,
 * limits it to this package and keeps it in AppManager.launchIntent; while that field is non-null,
 * later broadcasts do nothing.
 */
package com.tellenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import standard.com.mediapad.AppManager;

public class ServiceBroadcastReceiver extends BroadcastReceiver
{
    public ServiceBroadcastReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(AppManager.launchIntent == null)
        {
           AppManager.launchIntent =  new Intent("chenghua.com.mediapad.NotificationService").setPackage(context.getPackageName());
           context.startService(AppManager.launchIntent);
        }
    }
}
