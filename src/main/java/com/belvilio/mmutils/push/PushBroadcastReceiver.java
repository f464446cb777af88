/*
 * Starts the polling PushService the first time a broadcast this receiver is registered for
 * arrives in the process, using the static AppEnv.pushIntent as a once-only marker.
 */
package com.belvilio.mmutils.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvilio.mmutils.AppEnv;

public class PushBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(AppEnv.pushIntent == null){           
            //开启轮询服务
            AppEnv.pushIntent = new Intent(PushConstants.actionPushService).setPackage(context.getPackageName());
            context.startService(AppEnv.pushIntent);	
		}
	}

}
