/*
 * Reacts to one presence packet. When the session is logged in and the packet reports the user
 * unavailable, it logs in again with the service's stored credentials and sends an available
 * presence. Independently of that, a dropped connection triggers the service's reconnect.
 */
package com.tellenix;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

import standard.com.mediapad.download2.Logger;

final class PresenceTask implements Runnable {
	final PresencePacketListener listener;
	private final Packet packet;

	PresenceTask(PresencePacketListener l, Packet p) {
		listener=l;
		packet=p;
	}
	
	public final void run() {
		if(XmppService.isLoggedIn()){
			Logger.logError("isAuthenticated");
			// If user get disconnect
			if (packet instanceof Presence) {
				Presence presence = (Presence) packet;
				if (!presence.isAvailable()){
					try {
						XmppService.connection.login(listener.service.username, listener.service.password);
						Presence presence2 = new Presence(Presence.Type.available);
						org.jivesoftware.smack.filter.PacketFilter localPacketFilter = new AndFilter(
								new PacketIDFilter(presence2.getPacketID()), new PacketTypeFilter(IQ.class));
						PacketCollector collector = XmppService.connection.createPacketCollector(localPacketFilter);
						XmppService.connection.sendPacket(presence2);
						// The collector filtered on the new presence's id is cancelled right after
						// sending, so no IQ reply is awaited.
						collector.cancel();
						Logger.logError("presence.isAvailable " + packet.toXML());
					} catch (Exception e) {
						// A failed re-login or send is only printed; the connection check below
						// still runs.
						e.printStackTrace();
					}
				}
			}
		} else {
			Logger.logError("not Authenticated");
		}

		// If user get disconnect
		if (!XmppService.connection.isConnected()) {
			listener.service.reconnect();
		}
	}
}
