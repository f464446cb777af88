/*
 * Hands each incoming Smack packet to a fresh thread running ChatPacketTask, keeping parsing and
 * database work off the listener's caller.
 */
package com.tellenix;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

final class ChatPacketListener implements PacketListener {
	final XmppService service;

	ChatPacketListener(XmppService s) {
		service = s;
	}

	@Override
	public final void processPacket(Packet packet) {
		new Thread(new ChatPacketTask(this, packet)).start();
	}
}
