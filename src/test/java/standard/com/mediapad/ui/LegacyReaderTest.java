package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import standard.com.mediapad.AppConfig;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.R;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.service.DownloadService;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LegacyReaderTest {
    ContentServer server;

    @After
    public void tearDown() {
        AppConfig.debugMode = false;
        if (server != null) server.stop();
    }

    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static View find(View root, int id) {
        if (root.getId() == id && root.hasOnClickListeners()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        server = StubServer.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        BelvilioAct shelf = Robolectric.buildActivity(BelvilioAct.class).setup().get();
        View cover = null;
        for (int i = 0; i < 50 && cover == null; i++) {
            idle(1);
            cover = find(shelf.getWindow().getDecorView(), R.id.cover);
        }
        System.out.println("cover " + cover + " books " + AppManager.bookList.size());
        cover.performClick();
        Intent service = null;
        for (int i = 0; i < 50; i++) {
            idle(1);
            service = Shadows.shadowOf(app).getNextStartedService();
            if (service != null && "add_to_download".equals(service.getAction())) break;
        }
        System.out.println("service " + service);
        DownloadService ds = Robolectric.buildService(DownloadService.class, service).create().get();
        ds.onStart(service, 1);
        for (int i = 0; i < 100 && AppManager.bookList.get(0).status != 1; i++) {
            idle(1);
        }
        System.out.println("status " + AppManager.bookList.get(0).status + " progress " + AppManager.bookList.get(0).progress);
        AppConfig.debugMode = true;
        find(shelf.getWindow().getDecorView(), R.id.cover).performClick();
        Intent reader = Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println("reader " + reader);
        MagViewActivity_old act = Robolectric.buildActivity(MagViewActivity_old.class, reader).setup().get();
        idle(30);
        for (Object o : act.contents) { com.belvilio.effect.bean.Content c = (com.belvilio.effect.bean.Content) o; System.out.println("CONTENT " + c.getName() + " path " + c.getLocalPath() + " body " + (c.getBody() == null ? null : c.getBody().length()) + " rating " + c.rating); }
        System.out.println("pages " + act.viewPager.getChildCount() + " adapter " + act.dataSource);
    }
}
