/*
 * Runs on its own thread after the network returns and calls the service's blocking reconnect only
 * when the shared connection is not connected.
 */
package com.tellenix;

final class ReconnectTask
    implements Runnable
{

    final ConnectivityReceiver receiver;

    ReconnectTask(ConnectivityReceiver connectivityreceiver)
    {
        receiver = connectivityreceiver;
    }

    @Override
    public final void run()
    {
        if(!XmppService.connection.isConnected())
            receiver.service.reconnect();
    }
}
