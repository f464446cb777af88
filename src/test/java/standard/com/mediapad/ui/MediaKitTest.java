/*
 * Robolectric tests of the Media Kit build on a 1280x800 landscape tablet. The before method
 * switches AppConfig.versionType and starts the stub server, and the after method restores
 * VERSION_TYPE_165 in both AppConfig and VersionHolder. These static fields outlive a test, so
 * skipping the restore would leak the Media Kit build into later tests. Launching from the
 * launcher leads to MediaKitActivity. In the download test, the issue is fetched by a
 * DownloadService built by hand, and only then are its pages, title and thumbnails checked.
 */
package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standard.com.mediapad.ui.LogoActivityTest.launchAndWait;
import static standard.com.mediapad.ui.ShelfTest.waitFor;
import static standard.com.mediapad.ui.StartupJobsTest.open;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.belvilio.effect.bean.Content;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standard.com.mediapad.R;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.config.AppConfig;
import standard.com.mediapad.config.VersionHolder;
import standard.com.mediapad.config.VersionType;
import standard.com.mediapad.service.DownloadService;
import stubs.server.ContentServer;

/** The single-magazine Media Kit build and its help screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MediaKitTest {

    ContentServer server;
    /**
     * Only the download test builds the service, so the after method destroys it only when it is
     * set.
     */
    ServiceController<DownloadService> service;

    @Before
    public void mediaKitBuildOnATabletOnWifi() throws Exception {
        AppConfig.versionType = VersionType.VERSION_TYPE_MEDIA_KIT;
        server = StubServer.start();
        LegacyReaderTest.tabletOnWifi();
    }

    @After
    public void defaultBuildAgain() {
        AppConfig.versionType = VersionType.VERSION_TYPE_165;
        VersionHolder.currentVersion = VersionType.VERSION_TYPE_165;
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /**
     * Returns true once the activity has its content list and every item has a local path. A null
     * list counts as not downloaded, while an empty list counts as downloaded.
     */
    static boolean downloaded(MediaKitActivity kit) {
        if (kit.contents == null) {
            return false;
        }
        for (Object content : kit.contents) {
            if (((Content) content).getLocalPath() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void startDownloadsAndShowsTheFirstIssue() throws Exception {
        MediaKitActivity kit = open(launchAndWait(), MediaKitActivity.class);
        Intent download = DownloadTest.downloadRequest();
        // The catalogue request must carry sku app_demo, and the activity's page record must point
        // at issue 1001 before any download starts.
        assertEquals("app_demo", server.requests("/mediakit").get(0).params.get("sku"));
        assertEquals("1001", kit.pageRecord.id);
        // create followed by startCommand(0, 1) delivers the download request the way a started
        // service would receive it.
        service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        waitFor("the issue", () -> downloaded(kit));
        // The title starts with the cover's name and the page number 01, and the total page count
        // after the slash is left unchecked.
        assertTrue(kit.titleView.getText().toString().startsWith("封面(01/"));
        View first = kit.pager.findViewWithTag(((Content) kit.contents.get(0)).getAuthor());
        // The page view is found by the first content's author tag. Its layout lies two levels
        // down and must hold three children, the second of them an ImageButton.
        ViewGroup layout = (ViewGroup) ((ViewGroup) ((ViewGroup) first).getChildAt(0)).getChildAt(0);
        assertEquals(3, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof ImageButton);
        assertEquals("channel_demo", server.requests("/init").get(0).params.get("app"));
        // The tap on the second thumbnail posts the page change. The sleep and the idle let it run
        // before item 1 and its title are checked.
        ReaderTest.tap(kit.thumbContainer.getChildAt(1));
        Thread.sleep(100);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, kit.pager.getCurrentItem());
        assertTrue(kit.titleView.getText().toString().startsWith("城市的光(02/"));
    }

    @Test
    public void menuHelpOpensAndClosesAndBackLeaves() throws Exception {
        MediaKitActivity kit = open(launchAndWait(), MediaKitActivity.class);
        kit.menuButton.performClick();
        assertTrue(kit.menuDialog.isShowing());
        kit.menuDialog.findViewById(R.id.help_layout).performClick();
        // Robolectric only records the started activity, so HelpAct is built from that intent, and
        // its close button must finish it.
        Intent help = Shadows.shadowOf(kit).getNextStartedActivity();
        assertEquals(HelpAct.class.getName(), help.getComponent().getClassName());
        HelpAct helpScreen = Robolectric.buildActivity(HelpAct.class, help).setup().get();
        helpScreen.findViewById(R.id.helpCloseButton).performClick();
        assertTrue(helpScreen.isFinishing());
        // Back brings up a confirm dialog. Pressing its confirm button finishes the activity and
        // stops DownloadService, which is read from the application's stopped-service queue.
        kit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ensure).performClick();
        assertTrue(kit.isFinishing());
        assertEquals(DownloadService.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
