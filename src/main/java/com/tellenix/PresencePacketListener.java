/*
 * Logs each incoming packet and passes it to a new thread running PresenceTask, which checks
 * presence and reconnects without blocking the listener's caller.
 */
package com.tellenix;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

import standard.com.mediapad.download2.Logger;

final class PresencePacketListener implements PacketListener {
	final XmppService service;

	PresencePacketListener(XmppService s) {
		service = s;
	}

	@Override
	public final void processPacket(Packet p) {
		Logger.logError("processPacket: " + p.toXML());

		PresenceTask presenceTask = new PresenceTask(this, p);

		new Thread( presenceTask).start();
	}
}
