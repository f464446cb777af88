package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.R;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.config.AppConfig;
import standard.com.mediapad.config.VersionHolder;
import standard.com.mediapad.config.VersionType;
import standard.com.mediapad.service.DownloadService;
import stubs.server.ContentServer;

/** The single-magazine Media Kit build (J15) and its help screen (J16). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MediaKitTest {

    ContentServer server;
    Application app;
    ServiceController<DownloadService> service;

    @Before
    public void mediaKitBuildOnATabletOnWifi() throws Exception {
        AppConfig.versionType = VersionType.VERSION_TYPE_MEDIA_KIT;
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Shadows.shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        AppManager.bookList.clear();
        AppManager.pageIndex = 0;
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

    static void idle() throws InterruptedException {
        Thread.sleep(100);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and the Media Kit screen it opens. */
    MediaKitActivity launch() throws Exception {
        Robolectric.buildActivity(LogoActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 30 && next == null; i++) {
            idle();
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MediaKitActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MediaKitActivity.class, next).setup().get();
    }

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
        MediaKitActivity kit = launch();
        Intent download = null;
        for (int i = 0; i < 50 && download == null; i++) {
            idle();
            Intent started = Shadows.shadowOf(app).getNextStartedService();
            download = started != null && "add_to_download".equals(started.getAction()) ? started : null;
        }
        assertEquals("app_demo", server.requests("/mediakit").get(0).params.get("sku"));
        assertEquals("1001", kit.pageRecord.id);
        service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        for (int i = 0; i < 300 && !downloaded(kit); i++) {
            idle();
        }
        assertTrue(downloaded(kit));
        assertTrue(kit.titleView.getText().toString().startsWith("封面(01/"));
        View first = kit.pager.findViewWithTag(((Content) kit.contents.get(0)).getAuthor());
        ViewGroup layout = (ViewGroup) ((ViewGroup) ((ViewGroup) first).getChildAt(0)).getChildAt(0);
        assertEquals(3, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof ImageButton);
        assertEquals("channel_demo", server.requests("/init").get(0).params.get("app"));
        View group = kit.thumbContainer.getChildAt(1);
        long now = android.os.SystemClock.uptimeMillis();
        group.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        group.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals(1, kit.pager.getCurrentItem());
        assertTrue(kit.titleView.getText().toString().startsWith("城市的光(02/"));
    }

    @Test
    public void menuHelpOpensAndClosesAndBackLeaves() throws Exception {
        MediaKitActivity kit = launch();
        kit.menuButton.performClick();
        assertTrue(kit.menuDialog.isShowing());
        kit.menuDialog.findViewById(R.id.help_layout).performClick();
        Intent help = Shadows.shadowOf(kit).getNextStartedActivity();
        assertEquals(HelpAct.class.getName(), help.getComponent().getClassName());
        HelpAct helpScreen = Robolectric.buildActivity(HelpAct.class, help).setup().get();
        helpScreen.findViewById(R.id.helpCloseButton).performClick();
        assertTrue(helpScreen.isFinishing());
        kit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ensure).performClick();
        assertTrue(kit.isFinishing());
        assertEquals(DownloadService.class.getName(),
                Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
