package standard.com.mediapad.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.download2.FileUtils;
import standard.com.mediapad.service.DownloadService;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DownloadTest {
    ContentServer server;

    @After
    public void stop() {
        server.stop();
    }

    static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloads() throws Exception {
        server = StubServer.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        java.lang.reflect.Field f = standard.com.mediapad.download2.Logger.class.getDeclaredField("debugEnabled"); f.setAccessible(true); f.set(null, true);
        BelvilioAct shelf = ShelfTest.openShelf();
        idle(30);
        Intent first = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        System.out.println("FIRST SERVICE " + first);
        View page = shelf.viewPager.getChildAt(0);
        page.findViewById(app.belvilio.res.IdRes.cover).performClick();
        idle(2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("DIALOG " + dialog);
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Intent service = null;
        for (int i = 0; i < 100 && service == null; i++) {
            idle(1);
            service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        System.out.println("SERVICE " + service);
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        PageRecord record = AppManager.bookList.get(0);
        for (int i = 0; i < 600 && AppManager.bookList.get(0).status != 1; i++) {
            idle(1);
        }
        record = AppManager.bookList.get(0);
        System.out.println("STATUS " + record.status + " " + record.progress);
        System.out.println("FILES " + java.util.Arrays.toString(new File(FileUtils.baseDir + record.id).list()));
    }
}
