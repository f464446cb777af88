/*
 * Downloads issue 1001 the way a shelf tap does, then checks the form parameters that the
 * ContentServer records on its flow and button-click stats endpoints. download() is the shared
 * setup and must run its steps in order: clear the book list, mount storage, run the update check,
 * confirm the download dialog, then start DownloadService. It leaves shelf and clicks set for the
 * reader test to reuse. The stats posts arrive asynchronously, so each test polls the server's
 * request list with waitFor and reads only the first recorded request.
 */
package com.belvilio.effect.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standard.com.mediapad.ui.StartupJobsTest.mountStorage;
import static standard.com.mediapad.ui.StartupJobsTest.waitFor;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.belvilio.effect.PageViewBuilder;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.view.ViewPagerExt;
import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.download2.MagazineClickHandler;
import standard.com.mediapad.download2.MagazineUpdater;
import standard.com.mediapad.download2.TaskListener;
import standard.com.mediapad.download2.UpdateCallback;
import standard.com.mediapad.service.DownloadService;
import standard.com.mediapad.ui.DownloadTest;
import standard.com.mediapad.ui.MagViewActivity;
import standard.com.mediapad.ui.ReaderTest;
import stubs.server.ContentServer;

/** Download-flow and button-click statistics reach the stats server (the stub). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StatsTest {

    /**
     * A new server per test, stopped in tearDown, so request lists never carry over from one test
     * to the next.
     */
    private ContentServer server;
    /**
     * Set only by download(); the legacy-page test never calls it, so there these stay null.
     */
    private Activity shelf;
    private MagazineClickHandler clicks;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    /** Downloads issue 1001 as a tap on the shelf does. */
    private void download() throws Exception {
        // bookList is static and outlives a test, so replacing it keeps records left by earlier
        // tests out of the click at index 0.
        AppManager.bookList = new ArrayList<PageRecord>(); // as in a new process
        mountStorage();
        // All callbacks are left empty: the test does not check which one fires, only the stats
        // that follow.
        MagazineUpdater.checkUpdate(AppManager.homeUrl, new UpdateCallback() {
            public void onStart() { }
            public void onSuccess() { }
            public void onNetworkError() { }
            public void onNoUpdate() { }
        });
        shelf = Robolectric.buildActivity(Activity.class).setup().get();
        clicks = new MagazineClickHandler(shelf, new TaskListener() {
            public void onProgress(int progress) { }
            public void onStateChanged(boolean active) { }
            public void onDone() { }
        });
        clicks.handleClick(0); // not downloaded: confirm the download on the mobile network
        // getLatestAlertDialog returns whichever dialog opened last, so nothing may show another
        // dialog between the click and this confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The service is built from DownloadTest's request intent and driven by hand through
        // create and startCommand, with start id 1, because Robolectric does not run a started
        // service on its own.
        Robolectric.buildService(DownloadService.class, DownloadTest.downloadRequest()).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void finishedDownloadRecordsItsFlow() throws Exception {
        download();
        // The flow post is sent off the main thread; waitFor sleeps and idles the looper until the
        // server has recorded it.
        waitFor(() -> !server.requests("/stats/flow_api.php").isEmpty());
        Map<String, String> flow = server.requests("/stats/flow_api.php").get(0).params;
        assertEquals("1001", flow.get("issue_id"));
        // The expected url is built from the server's base url, which changes from run to run,
        // plus the zip of page_01 of issue 1001; page_id joins those two parts as 1001_page_01.
        assertEquals(server.baseUrl() + "/zip/1001/page_01.zip", flow.get("url"));
        assertEquals("1001_page_01", flow.get("page_id"));
        // Only a positive size is required; the exact byte count is not pinned.
        assertTrue(Integer.parseInt(flow.get("flow_size")) > 0);
    }

    @Test
    public void tappedButtonInPageRecordsItsClick() throws Exception {
        download();
        // Waiting for the flow post first puts the issue into its downloading state before the
        // second click.
        waitFor(() -> !server.requests("/stats/flow_api.php").isEmpty());
        clicks.handleClick(0); // downloading: the reader opens
        // The reader is built from the intent the shelf activity started, so it receives the same
        // extras as on a device.
        MagViewActivity reader = Robolectric.buildActivity(MagViewActivity.class,
                Shadows.shadowOf(shelf).getNextStartedActivity()).setup().get();
        // Pager children appear only after the page has been laid out, which happens
        // asynchronously.
        waitFor(() -> reader.pager.getChildCount() > 0);
        // Pager child 0 wraps the page content; in the content's first group, child 1 is the
        // photos button, the same position the legacy test clicks.
        ViewGroup content = (ViewGroup) ((ViewGroup) reader.pager.getChildAt(0)).getChildAt(0);
        SalmonButton photos = (SalmonButton) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        ReaderTest.tap(photos);
        assertClickOfPhotos();
    }

    @Test
    public void tappedButtonInLegacyPageRecordsItsClick() throws Exception {
        // Relative to the working directory, the same landscape JSON that the downloaded page_01
        // carries.
        File json = new File("stubs/content/issues/1001/pages/page_01/viewStruct_landScape.json");
        Content page = new Content();
        page.setLocalPath(json.getAbsolutePath());
        page.setBody(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
        // With no issue downloaded, the local path and this thumbnail value are the only inputs
        // that name the issue and page, yet the click must still report 1001 and 1001_page_01.
        page.setThumbnailUrl("page_01");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds page 0 of a one-page list for a 1024x768 area in a fresh ViewPagerExt.
        ViewGroup root = (ViewGroup) PageViewBuilder.buildPageView(Collections.singletonList(page), 0, host,
                new ViewPagerExt(host), 2, 1024, 768);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        assertClickOfPhotos();
    }

    /** Waits for the stats server to receive the click of the page's "photos" button. */
    private void assertClickOfPhotos() throws Exception {
        // Only the first button-click request is examined, so a later duplicate would not fail the
        // test.
        waitFor(() -> !server.requests("/stats/button_click_api.php").isEmpty());
        Map<String, String> tap = server.requests("/stats/button_click_api.php").get(0).params;
        assertEquals("1001", tap.get("catalog_id"));
        assertEquals("1001_page_01", tap.get("page_id"));
        assertEquals("photos", tap.get("button_id"));
        assertEquals("android", tap.get("platform"));
    }
}
