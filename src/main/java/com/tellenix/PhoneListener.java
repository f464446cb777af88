/*
 * Reacts only to TelephonyManager.DATA_CONNECTED. Each such change starts a new thread running a
 * ConnectionCheckTask over the service's connectivityReceiver, so the check runs off the
 * callback's thread. Other states are only logged.
 */
package com.tellenix;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import standard.com.mediapad.download2.Logger;

/**
 * Watches the mobile data connection; when it connects, the service logs in again if it is not
 * logged in.
 */
public class PhoneListener extends PhoneStateListener
{
    final XmppService service;

    public PhoneListener(XmppService xmppservice)
    {
        service = xmppservice;
    }

    @Override
    public void onDataConnectionStateChanged(int state)
    {
        Logger.logDebug("PhoneListener.onDataConnectionStateChanged() state=" + state);
        if(state == TelephonyManager.DATA_CONNECTED)
        {
            (new Thread(new ConnectionCheckTask((ConnectivityReceiver)service.connectivityReceiver))).start();
        }
    }
}
