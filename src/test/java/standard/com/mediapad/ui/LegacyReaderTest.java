/*
 * Reads an issue in MagViewActivity_old while it is still downloading; the shelf opens that reader
 * when AppConfig.debugMode is set, and tearDown resets that static flag. tabletOnWifi fakes a
 * connected Wi-Fi network with no mobile network, so a cover tap asks for the download with no
 * warning to confirm, and it clears the static shelf list and page index. The test taps once to
 * queue the download, taps again in debug mode to open the reader, and only then starts
 * DownloadService, so the reader is seen filling in from empty pages.
 */
package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standard.com.mediapad.ui.DownloadTest.record;
import static standard.com.mediapad.ui.ShelfTest.waitFor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.belvilio.effect.bean.Content;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import standard.com.mediapad.AppConfig;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.R;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.download2.MagazineUpdater;
import standard.com.mediapad.service.DownloadService;
import stubs.server.ContentServer;

/** Reading a downloaded issue with the legacy engine: MagViewActivity_old in debug mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LegacyReaderTest {

    ContentServer server;
    ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        tabletOnWifi();
    }

    /** A new process on a tablet on Wi-Fi with its SD card in. */
    static void tabletOnWifi() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Removes the mobile network, so only Wi-Fi is reported.
        Shadows.shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        StartupJobsTest.mountStorage();
        AppManager.bookList.clear();
        // Reset so a value left by an earlier test does not carry over.
        AppManager.pageIndex = 0;
    }

    @After
    public void tearDown() {
        AppConfig.debugMode = false;
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /** The cover of the issue titled so on the shelf's pager, once the catalogue is shown. */
    static View cover(BelvilioAct shelf, String title) throws Exception {
        // The pager has pages only once the search adapter holds both catalogue issues.
        waitFor("the shelf", () -> shelf.searchAdapter != null && shelf.searchAdapter.getCount() == 2);
        return DownloadTest.page(shelf, title).findViewById(R.id.cover);
    }

    /** The page view the reader shows for a content, found by the tag BackgroundPagerAdapter gives it. */
    static ViewGroup page(MagViewActivity_old reader, int index) {
        // BackgroundPagerAdapter tags each page view with its content's author, so that value
        // finds the view.
        return (ViewGroup) reader.viewPager.findViewWithTag(((Content) reader.contents.get(index)).getAuthor());
    }

    @Test
    public void debugModeReadsAnIssueWhileItDownloadsWithTheLegacyEngine() throws Exception {
        BelvilioAct shelf = Robolectric.buildActivity(BelvilioAct.class).setup().get();
        cover(shelf, "科技生活 第1期").performClick();
        Intent download = DownloadTest.downloadRequest();
        // Still status 2: queued, since no service has run.
        assertEquals(2, record("1001").status);

        AppConfig.debugMode = true;
        cover(shelf, "科技生活 第1期").performClick();
        Intent open = Shadows.shadowOf(shelf).getNextStartedActivity();
        assertEquals(MagViewActivity_old.class.getName(), open.getComponent().getClassName());
        ActivityController<MagViewActivity_old> screen = Robolectric.buildActivity(MagViewActivity_old.class, open).setup();
        MagViewActivity_old reader = screen.get();
        waitFor("the reader's pages", () -> reader.dataSource != null);
        // Before any page is downloaded, the first page view has no children.
        assertEquals(0, page(reader, 0).getChildCount());
        // Thumbnails are counted across all rows of the container; each content has one even
        // before the download.
        int thumbs = 0;
        for (int i = 0; i < reader.thumbContainer.getChildCount(); i++) {
            thumbs += ((ViewGroup) reader.thumbContainer.getChildAt(i)).getChildCount();
        }
        assertEquals(reader.contents.size(), thumbs);

        service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The page counter's text turns empty once the whole issue is in.
        waitFor("the whole issue", () -> "".equals(reader.pageCounterView.getText().toString()));
        // Gives background work time to post to the main thread, then idles so those posts run
        // before the checks.
        Thread.sleep(100);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The title is the page name followed by its number, 01 for the cover.
        assertTrue(reader.titleView.getText().toString().startsWith("封面(01/"));
        // Once downloaded, the first page's inner layout holds three views, the second an
        // ImageButton.
        ViewGroup layout = (ViewGroup) ((ViewGroup) page(reader, 0).getChildAt(0)).getChildAt(0);
        assertEquals(3, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof ImageButton);

        reader.shareButton.performClick();
        // After the share button's click and 600 ms of idling, the pager is on item 1.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, reader.viewPager.getCurrentItem());
        assertTrue(reader.titleView.getText().toString().startsWith("城市的光(02/"));
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
        // Pausing, stopping and destroying the reader is what lets getReadPage report page 1 for
        // the issue.
        screen.pause().stop().destroy();
        assertEquals(1, MagazineUpdater.getReadPage(record("1001")));
    }
}
