/*
 * Drives the push feature end to end under Robolectric against a stub content server started fresh
 * for each test. A boot broadcast leads to the push service, its fetched push list must appear as
 * notifications, and a notification's details screen, once confirmed, must lead to an issue
 * download. setUp starts StubServer and tearDown stops it, so the server requests a test checks
 * come only from that test. The helpers poll: waitForNotifications waits on the shadow
 * NotificationManager, and pushReceiverSent scans every broadcast the application has sent for the
 * push receiver's action.
 */
package com.belvilio.mmutils.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standard.com.mediapad.ui.StartupJobsTest.mountStorage;
import static standard.com.mediapad.ui.StartupJobsTest.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvilio.mmutils.AppEnv;
import com.tellenix.NotificationDetailsActivity;
import com.tellenix.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import standard.com.mediapad.StubServer;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.service.DownloadService;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive a single test in the same JVM, so the push intent is reset before
        // every test rather than left from an earlier one.
        AppEnv.pushIntent = null; // as in a new process
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushListBecomesNotificationsThatOpenDetails() throws Exception {
        // The boot broadcast only queues its receivers; idling the main looper runs them so they
        // can start services.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Receivers may start other services first, so started-service intents are skipped until
        // the one with the push service action; the loop relies on such an intent having been
        // queued.
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        while (!PushConstants.actionPushService.equals(start.getAction())) {
            start = Shadows.shadowOf(app).getNextStartedService();
        }
        // Only create() is called, with no start command, so the test expects creation alone to
        // fetch the push list and post it.
        Robolectric.buildService(PushService.class, start).create();

        // Two notifications are expected, one whose ticker is the text compared here and the issue
        // push; their order is not fixed, so whichever one does not have that ticker is taken as
        // the issue.
        List<Notification> shown = waitForNotifications(2);
        Notification issue = shown.get(0).tickerText.equals("欢迎使用杂志客户端") ? shown.get(1) : shown.get(0);
        assertEquals("旅行 第2期", Shadows.shadowOf(issue).getContentText());
        // Sending the content intent stands in for a tap; the activity it starts must be the
        // details screen with the issue's JSON URL on the stub server.
        issue.contentIntent.send();
        Intent details = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/issue/1002", details.getStringExtra("json_url"));
        // After posting, the id of the newest push, 2, must be saved as the last id in the app's
        // preferences.
        assertEquals("2", AppEnv.instancePrefs.getString("KEY_SP_Push_lastid", null));
    }

    @Test
    public void onlyPushesAfterLastIdArePosted() throws Exception {
        // Seeding the last id with 1 means the service must send lastid=1 to /push and post only
        // what comes after it, here the single issue push.
        AppEnv.instanceEditor.putString("KEY_SP_Push_lastid", "1").commit();
        Robolectric.buildService(PushService.class).create();

        List<Notification> shown = waitForNotifications(1);
        assertEquals("1", server.requests("/push").get(0).params.get("lastid"));
        Thread.sleep(300);
        assertEquals(1, shown.size());
        assertEquals("旅行 第2期", shown.get(0).tickerText);
    }

    @Test
    public void noFetchWhenPushIsOff() throws Exception {
        // With the push switch off in preferences, creating the service must send nothing to
        // /push; the looper run and the half-second sleep give any background request time to
        // reach the server before the check.
        AppEnv.instanceEditor.putBoolean("Is_Push_Open", false).commit();
        Robolectric.buildService(PushService.class).create();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertTrue(server.requests("/push").isEmpty());
    }

    @Test
    public void confirmingNewIssuePushDownloadsIt() throws Exception {
        mountStorage();
        // mountStorage makes external storage available; the intent carries the extras a push
        // notification hands the details screen: id, action type 2, message, issue id, title and
        // the issue's JSON URL.
        Intent intent = new Intent(app, NotificationDetailsActivity.class).putExtra("id", "2")
                .putExtra("action_type", "2").putExtra("message", "旅行 第2期").putExtra("issueID", "1002")
                .putExtra("title", "旅行 第2期").putExtra("json_url", server.baseUrl() + "/issue/1002");
        NotificationDetailsActivity activity = Robolectric.buildActivity(NotificationDetailsActivity.class, intent)
                .setup().get();
        assertEquals("旅行 第2期", ((TextView) activity.findViewById(R.id.details_message)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.details_confirm_check)).setChecked(true);
        activity.findViewById(R.id.details_confirm).performClick();

        Intent download = null;
        // Polls up to 200 times at 100 ms, about 20 s, until the activity is finishing and the
        // push receiver broadcast has gone out. Each round runs the main looper, accepts a showing
        // alert (the mobile warning) with its positive button, and runs any newly started service
        // as a DownloadService so the download really reaches the stub server.
        for (int i = 0; i < 200 && !(activity.isFinishing() && pushReceiverSent()); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            AlertDialog mobileWarning = ShadowAlertDialog.getLatestAlertDialog();
            if (mobileWarning != null && mobileWarning.isShowing()) {
                mobileWarning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            Intent started = Shadows.shadowOf(app).getNextStartedService();
            if (started != null) {
                download = started;
                // startCommand(0, 1) delivers the started intent with flags 0 and start id 1.
                Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
            }
        }
        // The last started service intent must carry the issue as a PageRecord with id 1002.
        assertEquals("1002", ((PageRecord) download.getSerializableExtra("extra_entry")).id);
        assertTrue(activity.isFinishing());
        assertTrue(pushReceiverSent());
        // The download runs in the background: wait up to 10 s for the stub to see the first
        // page's zip, then require exactly one such request.
        for (int i = 0; i < 100 && server.requests("/zip/1002/page_01.zip").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, server.requests("/zip/1002/page_01.zip").size());
    }

    @Test
    public void confirmingAPushForAnIssueNotInTheCatalogueDownloadsNothing() throws Exception {
        // Issue 9999 is not in the stub's catalogue; after the catalogue request, two seconds of
        // looper runs must leave neither an alert dialog nor a started service.
        mountStorage();
        Intent intent = new Intent(app, NotificationDetailsActivity.class).putExtra("id", "3")
                .putExtra("action_type", "2").putExtra("message", "新刊")
                .putExtra("json_url", server.baseUrl() + "/issue/9999");
        NotificationDetailsActivity activity = Robolectric.buildActivity(NotificationDetailsActivity.class, intent)
                .setup().get();
        ((CheckBox) activity.findViewById(R.id.details_confirm_check)).setChecked(true);
        activity.findViewById(R.id.details_confirm).performClick();
        waitFor(() -> !server.requests("/catalogue").isEmpty());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }

    /**
     * True once any broadcast with the push receiver action has been sent; the shadow keeps every
     * broadcast, so a send at any earlier point in the test counts.
     */
    private boolean pushReceiverSent() {
        for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ("chenghua.com.mediapad.PUSH_RECEIVER".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits until the shadow manager holds at least count notifications, then returns all of them,
     * which may be more than count.
     */
    private List<Notification> waitForNotifications(int count) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> Shadows.shadowOf(manager).size() >= count);
        return Shadows.shadowOf(manager).getAllNotifications();
    }
}
