package com.belvilio.mmutils.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standard.com.mediapad.StubServer;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushListBecomesNotifications() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent start;
        do {
            start = Shadows.shadowOf(app).getNextStartedService();
        } while (!PushConstants.actionPushService.equals(start.getAction()));
        System.out.println("resolved: " + app.getPackageManager().resolveService(start, 0));
        Robolectric.buildService(PushService.class, start).create();
        List<Notification> shown = waitForNotifications(2);
        for (Notification n : shown) {
            System.out.println(Shadows.shadowOf(n).getContentTitle() + " / " + Shadows.shadowOf(n).getContentText()
                    + " / " + Shadows.shadowOf(n.contentIntent).getSavedIntent() + " " + Shadows.shadowOf(n.contentIntent).getSavedIntent().getExtras());
        }
        Notification issue = shown.get(0);
        for (Notification n : shown) if ("2".equals(Shadows.shadowOf(n.contentIntent).getSavedIntent().getStringExtra("action_type"))) issue = n;
        issue.contentIntent.send();
        Intent details = Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println(details);
        com.tellenix.NotificationDetailsActivity activity = Robolectric.buildActivity(com.tellenix.NotificationDetailsActivity.class, details).setup().get();
        ((android.widget.CheckBox) activity.findViewById(com.tellenix.R.id.details_confirm_check)).setChecked(true);
        activity.findViewById(com.tellenix.R.id.details_confirm).performClick();
        boolean started = false;
        for (int i = 0; i < 150 && !(activity.isFinishing() && Shadows.shadowOf(app).getBroadcastIntents().toString().contains("PUSH_RECEIVER")); i++) {
            Intent s0 = Shadows.shadowOf(app).getNextStartedService();
            if (s0 != null) { System.out.println("service " + s0); Robolectric.buildService(standard.com.mediapad.service.DownloadService.class, s0).create().startCommand(0, 1); }
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog");
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        for (int i = 0; i < 100; i++) { Thread.sleep(100); Shadows.shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println(server.requests());
        Intent s;
        while ((s = Shadows.shadowOf(app).getNextStartedService()) != null) System.out.println("service " + s + " " + s.getExtras());
        System.out.println(Shadows.shadowOf(app).getBroadcastIntents());
    }

    private List<Notification> waitForNotifications(int count) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && Shadows.shadowOf(manager).size() < count; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return Shadows.shadowOf(manager).getAllNotifications();
    }
}
