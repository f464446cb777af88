/*
 * Exercises the XMPP push client against a live local XMPP server: the service registers an
 * account named after the device, logs in, turns a pushed chat message into a notification,
 * acknowledges it and caches it. Every packet the static XmppService connection sends is recorded
 * in sent through a sending listener added in setUp, and registrations and awaitSent inspect that
 * list. Each test gets a fresh device id so the server sees a new user, and stop clears the
 * connection's listener maps before disconnecting, so the next service starts on a quiet
 * connection.
 */
package com.tellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.util.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.cache.XmppMessageCacheDao;

/** Needs the XMPP server of stubs/xmpp running on 127.0.0.1:5222 (started by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public class XmppTest {

    private Application app;
    private ServiceController<XmppService> service;
    /**
     * Synchronized because the connection's own threads add packets while the test thread reads;
     * every reader iterates inside synchronized(sent), as iterating a synchronized list requires.
     */
    private final List<Packet> sent = Collections.synchronizedList(new ArrayList<Packet>());
    /**
     * Records every packet the app's connection sends; it is added with a null filter so no packet
     * is skipped.
     */
    private final PacketListener recorder = new PacketListener() {
        public void processPacket(Packet packet) {
            sent.add(packet);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppManager.launchIntent = null; // as in a new process
        // a new device (user name) on every run
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("t" + System.nanoTime());
        // The listener goes on the static connection before any service exists, so the first
        // registration and login packets are recorded too.
        XmppService.connection.addPacketSendingListener(recorder, null);
    }

    @After
    public void tearDown() throws Exception {
        stop();
    }

    /**
     * Ends the service as the end of the app's process would: its listeners go with it (else they
     * reconnect the static connection on the disconnect), then the connection closes.
     */
    private void stop() throws Exception {
        service.destroy();
        // The listener maps are private fields of Smack's Connection, reached by reflection;
        // clearing them also removes recorder, which is why secondStartLogsInWithoutRegistering
        // adds it again after stop.
        for (String name : new String[] {"recvListeners", "sendListeners"}) {
            Field listeners = Connection.class.getDeclaredField(name);
            listeners.setAccessible(true);
            ((Map<?, ?>) listeners.get(XmppService.connection)).clear();
        }
        XmppService.connection.disconnect();
    }

    @Test
    public void registersLogsInAndPostsAcknowledgedPush() throws Exception {
        // A user-present broadcast triggers the app's receivers; idling the looper lets them start
        // services, and the loop skips intents until the notification service action.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        while (!"chenghua.com.mediapad.NotificationService".equals(start.getAction())) {
            start = Shadows.shadowOf(app).getNextStartedService();
        }
        service = Robolectric.buildService(XmppService.class, start).create();
        waitForLogin();
        // A fresh device id means no account exists yet, so exactly one registration SET must have
        // been sent.
        assertEquals(1, registrations());

        String name = "sender" + System.nanoTime();
        // A second, separate account sends the push as a chat message to the bare address of the
        // user the service logged in as.
        XMPPConnection sender = newAccount(name, "secret");
        sender.login(name, "secret");
        Message push = new Message(StringUtils.parseBareAddress(XmppService.connection.getUser()), Message.Type.chat);
        // The body is the JSON push: id 77, type 1, a message and an empty url; the message must
        // become the notification's content text.
        push.setBody("{\"id\":\"77\",\"type\":\"1\",\"message\":\"新刊上架\",\"url\":\"\"}");
        sender.sendPacket(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 10 s, running the main looper each round so work the service posts to it,
        // such as the notification, gets done.
        for (int i = 0; i < 100 && Shadows.shadowOf(manager).size() == 0; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        sender.disconnect();
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新刊上架", Shadows.shadowOf(shown).getContentText());
        assertEquals(NotificationDetailsActivity.class.getName(),
                Shadows.shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // The service must send an acknowledgement carrying id 77 and keep the message in its
        // cache.
        assertTrue(awaitSent("<apushId>77</apushId>"));
        assertTrue(new XmppMessageCacheDao(true).hasMessage("77"));
    }

    @Test
    public void secondStartLogsInWithoutRegistering() throws Exception {
        // The first start registers once. stop empties the listener maps, so recorder is added
        // again and sent cleared; the second start, with the same device id, must log in without
        // registering and ask for old pushes.
        service = Robolectric.buildService(XmppService.class).create();
        waitForLogin();
        assertEquals(1, registrations());
        stop();
        XmppService.connection.addPacketSendingListener(recorder, null);
        sent.clear();
        service = Robolectric.buildService(XmppService.class).create();
        waitForLogin();
        assertTrue(awaitSent("<requestOldPush>YES</requestOldPush>"));
        assertEquals(0, registrations());
    }

    @Test
    public void takenNameLogsIn() throws Exception {
        // the device's account exists (an earlier install): registering answers conflict(409)
        String name = (app.getPackageName() + "_" + ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .getDeviceId() + ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                .getMacAddress()).replaceAll(":", "");
        // Creates the very account the service would register, using the name as password too, so
        // the service's registration meets a taken name; it must still log in after its one
        // registration attempt.
        newAccount(name, name).disconnect();
        service = Robolectric.buildService(XmppService.class).create();
        waitForLogin();
        assertEquals(1, registrations());
    }

    /** A second client of the XMPP server, with a new account. */
    private static XMPPConnection newAccount(String name, String password) throws XMPPException {
        // Port 5222 is the stub XMPP server's port; with SASL turned off, login uses the server's
        // non-SASL authentication.
        ConnectionConfiguration config = new ConnectionConfiguration(AppManager.xmppHost, 5222);
        config.setSASLAuthenticationEnabled(false);
        XMPPConnection connection = new XMPPConnection(config);
        connection.connect();
        // createAccount throws XMPPException if the name is taken; the connection stays open and
        // the caller either logs in on it or disconnects it.
        new AccountManager(connection).createAccount(name, password);
        return connection;
    }

    private void waitForLogin() throws InterruptedException {
        // Waits up to 30 s (300 rounds of 100 ms) for the service's static login flag, then fails
        // with a message naming the host.
        for (int i = 0; i < 300 && !XmppService.isLoggedIn(); i++) {
            Thread.sleep(100);
        }
        assertTrue("logged in to the XMPP server on " + AppManager.xmppHost, XmppService.isLoggedIn());
    }

    /**
     * Searches the recorded packets' XML for part every 100 ms for up to 10 s; true on the first
     * match, false once time runs out.
     */
    private boolean awaitSent(String part) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (sent) {
                for (Packet packet : sent) {
                    if (packet.toXML().contains(part)) {
                        return true;
                    }
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    private int registrations() {
        int count = 0;
        synchronized (sent) {
            for (Packet packet : sent) {
                // Counts registration IQs of type SET, the account-creation requests; a GET asking
                // for the registration form is not counted.
                count += packet instanceof Registration && ((IQ) packet).getType() == IQ.Type.SET ? 1 : 0;
            }
        }
        return count;
    }
}
