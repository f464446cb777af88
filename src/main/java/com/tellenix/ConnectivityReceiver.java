/*
 * Reacts to connectivity-change broadcasts for XmppService. When the active network is connected,
 * it starts a ReconnectTask thread, which reconnects only if the shared XMPP connection is down.
 * When there is no active network, it disconnects that connection.
 */
package com.tellenix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import standard.com.mediapad.download2.Logger;

public class ConnectivityReceiver extends BroadcastReceiver
{
    XmppService service;

    public ConnectivityReceiver(XmppService xmppservice)
    {
        service = xmppservice;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.logDebug("ConnectivityReceiver.onReceive()...");
        // getActiveNetworkInfo returns null when no network is active, which selects the
        // disconnect branch; a network that exists but is not yet connected does nothing.
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        if(networkinfo != null)
        {
            Logger.logDebug((new StringBuilder("Network Type  = ")).append(networkinfo.getTypeName()).toString());
            Logger.logDebug((new StringBuilder("Network State = ")).append(networkinfo.getState()).toString());
            if(networkinfo.isConnected())
            {
                // Reconnecting runs on its own thread because reconnect() sleeps and blocks, while
                // onReceive runs on the main thread.
                Logger.logDebug("Network connected");
                (new Thread(new ReconnectTask(ConnectivityReceiver.this))).start();
            }
        } else
        {
            Logger.logDebug("Network unavailable");
           //断开连接
            XmppService.connection.disconnect();
        }
    }
}
