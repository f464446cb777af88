/*
 * Runs the download flow end to end: the shelf from ShelfTest.openShelf, a tap on a cover, the
 * mobile-data warning, and DownloadService built by hand from the captured intent, so each test
 * controls when the download starts. Progress is read back through the live PageRecord objects in
 * the static AppManager.bookList, the ContentCacheDao and MagazineCacheDao tables, the files under
 * FileUtils.baseDir and the shelf page's progress bar. Some tests start the stub from a copy of
 * its content (StubServer.copyContent) and edit that copy to force a 404 or a paid issue. The
 * @After destroys the service, when one was built, before stopping the server.
 */
package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standard.com.mediapad.ui.ShelfTest.waitFor;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvilio.effect.bean.Content;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.R;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.download2.FileUtils;
import standard.com.mediapad.service.DownloadService;
import stubs.server.ContentServer;

/** Downloading an issue from the shelf, deleting it and leaving with downloads kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DownloadTest {
    /**
     * The shelf title of issue id 1002.
     */
    static final String TRAVEL = "旅行 第2期";

    ContentServer server;
    ServiceController<DownloadService> service;

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /**
     * Searches only the pager's current children, so a page that is not laid out fails with an
     * AssertionError rather than returning null.
     */
    static View page(BelvilioAct shelf, String title) {
        for (int i = 0; i < shelf.viewPager.getChildCount(); i++) {
            View page = shelf.viewPager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.title)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /**
     * Returns the shared PageRecord object itself, so repeated calls inside waitFor see status and
     * progress as the download updates them.
     */
    static PageRecord record(String id) {
        for (PageRecord record : AppManager.bookList) {
            if (record.id.equals(id)) {
                return record;
            }
        }
        throw new AssertionError("no issue " + id);
    }

    /** Taps the cover of the issue; on mobile data the warning comes first and is confirmed. */
    Intent tapToDownload(BelvilioAct shelf, String title, String id) throws Exception {
        page(shelf, title).findViewById(R.id.cover).performClick();
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("the mobile data warning", warning);
        // The tap alone must not reach the server; the issue is fetched only after the warning is
        // answered.
        assertTrue("nothing is fetched before the answer", server.requests("/issue/" + id).isEmpty());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return downloadRequest();
    }

    /** The request a tap sends to DownloadService to add an issue, once sent. */
    public static Intent downloadRequest() throws Exception {
        final Intent[] added = new Intent[1];
        // getNextStartedService consumes started intents one at a time, so other service starts
        // are skipped until one with action add_to_download appears; the one-slot array lets the
        // lambda hand it out.
        waitFor("the download request", () -> {
            Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (sent != null && "add_to_download".equals(sent.getAction())) {
                added[0] = sent;
            }
            return added[0] != null;
        });
        return added[0];
    }

    void runService(Intent intent) {
        // Flags 0 and startId 1; the download begins only here, not at the tap.
        service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void anIssueDownloadsFromTheStubToDone() throws Exception {
        server = StubServer.start();
        final BelvilioAct shelf = ShelfTest.openShelf();
        runService(tapToDownload(shelf, TRAVEL, "1002"));
        // Status is 2 as soon as the service starts; the download is done when it reaches 1 with
        // progress 100.
        assertEquals(2, record("1002").status);
        waitFor("the download", () -> record("1002").status == 1);
        assertEquals(100, record("1002").progress);

        ContentCacheDao pages = new ContentCacheDao(true);
        List contents = pages.queryContents("1002");
        // Every page row the issue has must be marked as cached.
        assertEquals(pages.countByMagUdid("1002"), pages.countCachedByMagUdid("1002"));
        pages.close();
        for (Object page : contents) {
            String json = ((Content) page).getBody().trim();
            // Bodies are stored decrypted, so each one parses as JSON starting with { or [.
            assertTrue("decrypted into the cache: " + json, json.startsWith("{") || json.startsWith("["));
        }
        // Unpacked files live under baseDir + id/id_page_NN/page_NN.
        File unpacked = new File(FileUtils.baseDir + "1002/1002_page_01/page_01");
        assertTrue(new File(unpacked, "thumb_Guide.jpg").isFile());
        assertTrue("stored encrypted", new File(unpacked, "viewStruct_landScape_new.json").isFile());
        // Only the _new file is written; the plain name must not exist.
        assertFalse(new File(unpacked, "viewStruct_landScape.json").exists());

        MagazineCacheDao issues = new MagazineCacheDao(true);
        assertEquals(1, ((PageRecord) issues.queryByUdid("1002").get(0)).status);
        issues.close();
        // The shelf's progress bar for the issue also reads 100.
        assertEquals(100, ((android.widget.ProgressBar) page(shelf, TRAVEL).findViewById(R.id.progressBar))
                .getProgress());
    }

    @Test
    public void aPageTheStubAnswersWith404EndsInTheErrorState() throws Exception {
        // A copy, so removing a page affects only this test's server.
        File content = StubServer.copyContent();
        server = StubServer.start(content);
        BelvilioAct shelf = ShelfTest.openShelf();
        Intent download = tapToDownload(shelf, TRAVEL, "1002");
        // Removed after the tap but before the service runs, so the catalogue still lists the page
        // and fetching it then gets a 404.
        FileUtils.deleteDir(new File(content, "issues/1002/pages/page_01").getPath());
        runService(download);
        // The failure leaves status 3 with progress below 100, and no directory is left for the
        // failed page.
        waitFor("the end of the download", () -> record("1002").status == 3);
        assertTrue(record("1002").progress < 100);
        assertFalse(new File(FileUtils.baseDir + "1002/1002_page_01").exists());
        MagazineCacheDao issues = new MagazineCacheDao(true);
        assertEquals(3, ((PageRecord) issues.queryByUdid("1002").get(0)).status);
        issues.close();
    }

    @Test
    public void deleteCancelsTheDownloadAndRemovesTheFiles() throws Exception {
        // a paid issue: free ones show no delete control
        File content = StubServer.copyContent();
        // The replace changes the file only if the exact text purchase_type=0 is present; the file
        // is read and written as UTF-8.
        File properties = new File(content, "issues/1002/issue.properties");
        Files.write(properties.toPath(), new String(Files.readAllBytes(properties.toPath()), StandardCharsets.UTF_8)
                .replace("purchase_type=0", "purchase_type=1").getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(content);
        final BelvilioAct shelf = ShelfTest.openShelf();
        runService(tapToDownload(shelf, TRAVEL, "1002"));
        final File issueDir = new File(FileUtils.baseDir + "1002");
        // Waits for some progress, so the delete hits a running download with files already on
        // disk.
        waitFor("a first page", () -> record("1002").progress > 0);
        assertTrue(issueDir.isDirectory());

        // The arrow is the delete control on a paid issue's page.
        page(shelf, TRAVEL).findViewById(R.id.arrow).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirmation message is 确认删除, the title, then a question mark.
        assertEquals("确认删除" + TRAVEL + "?", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both must hold: the issue directory is gone and status is back to 0.
        waitFor("the delete", () -> !issueDir.exists() && record("1002").status == 0);
        assertEquals(0, record("1002").progress);
        // The download manager no longer holds an entry for the issue.
        assertNull(((DownloadManagerImpl) AppManager.getStorage()).findDownloadInfo("1002"));
        MagazineCacheDao issues = new MagazineCacheDao(true);
        assertEquals(0, ((PageRecord) issues.queryByUdid("1002").get(0)).status);
        issues.close();
    }

    /** Back on the shelf while an issue downloads: the exit prompt offers to keep downloading. */
    BelvilioAct backWhileDownloading() throws Exception {
        server = StubServer.start();
        final BelvilioAct shelf = ShelfTest.openShelf();
        runService(tapToDownload(shelf, TRAVEL, "1002"));
        // Back is pressed only once the manager lists a running download; with none, the prompt
        // need not offer the box.
        waitFor("the running download", () -> !((DownloadManagerImpl) AppManager.getStorage()).getDownloads().isEmpty());
        // onKeyDown is called directly with a back key-down event.
        shelf.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("the exit prompt", () -> shelf.backDialog.isShowing());
        assertTrue("the box is offered while downloading", shelf.backDialog.findViewById(R.id.checkbox).isShown());
        return shelf;
    }

    @Test
    public void leavingWithTheBoxTickedKeepsTheDownloadInANotification() throws Exception {
        BelvilioAct shelf = backWhileDownloading();
        ((CheckBox) shelf.backDialog.findViewById(R.id.checkbox)).setChecked(true);
        shelf.backDialog.findViewById(R.id.confirm_ensure).performClick();
        assertTrue(shelf.isFinishing());

        final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the id R.string.down_app_name; its content intent opens
        // LogoActivity.
        waitFor("the notification", () -> Shadows.shadowOf(notifications).getNotification(R.string.down_app_name) != null);
        Notification shown = Shadows.shadowOf(notifications).getNotification(R.string.down_app_name);
        assertEquals(LogoActivity.class.getName(), Shadows.shadowOf(shown.contentIntent).getSavedIntent()
                .getComponent().getClassName());
        // Leaving this way also sets notification_flag in AppManager.prefs.
        assertTrue(AppManager.prefs.getBoolean("notification_flag", false));
    }

    @Test
    public void leavingWithoutTheBoxStopsTheDownload() throws Exception {
        BelvilioAct shelf = backWhileDownloading();
        // Without the tick, confirming stops DownloadService and leaves the issue at status 3.
        shelf.backDialog.findViewById(R.id.confirm_ensure).performClick();
        assertTrue(shelf.isFinishing());
        assertEquals(DownloadService.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
        assertEquals("paused, to be resumed", 3, record("1002").status);
    }
}
