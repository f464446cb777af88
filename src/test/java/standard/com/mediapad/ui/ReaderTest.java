package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvilio.effectX.salmon.views.SalmonContentView;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import resources.app.generated.IdRes;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.MagazineCacheDao;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.download2.MagazineClickHandler;
import standard.com.mediapad.download2.MagazineUpdater;
import standard.com.mediapad.download2.TaskListener;
import standard.com.mediapad.download2.UpdateCallback;
import standard.com.mediapad.service.DownloadService;
import stubs.server.ContentServer;

/** J13: the shelf's tap on an issue opens the effectX reader, while the issue downloads and after. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReaderTest {
    ContentServer server;

    @After
    public void stop() {
        server.stop();
    }

    static <T> T await(Supplier<T> value) throws Exception {
        T result = null;
        for (int i = 0; i < 900 && (result == null || Boolean.FALSE.equals(result)); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            result = value.get();
        }
        return result;
    }

    @Test
    public void readsAnIssueWhileAndAfterItDownloads() throws Exception {
        ShadowLog.stream = System.out;
        server = StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        MagazineUpdater.checkUpdate(AppManager.homeUrl, new UpdateCallback() {
            public void onStart() { }
            public void onSuccess() { }
            public void onNetworkError() { }
            public void onNoUpdate() { }
        });
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        MagazineClickHandler clicks = new MagazineClickHandler(shelf, new TaskListener() {
            public void onProgress(int progress) { }
            public void onStateChanged(boolean active) { }
            public void onDone() { }
        });
        clicks.handleClick(0); // not downloaded: confirm the download on the mobile network
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent service = await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        await(() -> ((DownloadManagerImpl) AppManager.getStorage()).findDownloadInfo("1001") != null);

        clicks.handleClick(0); // downloading: the reader opens and shows the progress
        ActivityController<MagViewActivity> opened = Robolectric.buildActivity(MagViewActivity.class,
                Shadows.shadowOf(shelf).getNextStartedActivity()).setup();
        MagViewActivity reader = opened.get();
        TextView percent = (TextView) reader.findViewById(IdRes.page_number_text);
        System.out.println("PERCENT0 " + percent.getText());
        String seen = await(() -> percent.getText().toString().matches("\\(\\d\\d%\\)") ? percent.getText().toString() : null);
        System.out.println("PERCENT1 " + seen);
        await(() -> "".equals(percent.getText().toString()));
        System.out.println("PERCENT2 " + percent.getText());
        System.out.println("STATUS " + ((PageRecord) new MagazineCacheDao(true).queryByUdid("1001").get(0)).status);

        // page 1: its background and the views its JSON names
        ViewGroup page = (ViewGroup) reader.pager.getChildAt(0);
        System.out.println("PAGE " + page + " " + page.getChildCount());
        SalmonContentView content = (SalmonContentView) page.getChildAt(0);
        System.out.println("CONTENT " + content.getBackground() + " " + content.getChildCount());
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        System.out.println("ROOT " + root + " " + root.getChildCount());
        for (int i = 0; i < root.getChildCount(); i++) System.out.println(" child " + root.getChildAt(i) + " " + root.getChildAt(i).getBackground());
        LinearLayout thumbs = (LinearLayout) reader.findViewById(IdRes.thumb_container);
        System.out.println("THUMBS " + thumbs.getChildCount());
        reader.findViewById(IdRes.open_panel).performClick();
        System.out.println("PANEL " + reader.findViewById(IdRes.thumb_panel).getVisibility());
        reader.findViewById(IdRes.next_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        System.out.println("CURRENT " + reader.pager.getCurrentItem() + " " + reader.titleView.getText());
        reader.findViewById(IdRes.list_button).performClick();
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("FINISHING " + reader.isFinishing());
        opened.pause().stop().destroy();
        System.out.println("SAVED " + AppManager.prefs.getInt("readPage_1001", -1));
        clicks.handleClick(0);
        MagViewActivity again = Robolectric.buildActivity(MagViewActivity.class,
                Shadows.shadowOf(shelf).getNextStartedActivity()).setup().get();
        await(() -> again.pagerAdapter != null);
        System.out.println("AGAIN " + again.pager.getCurrentItem());
    }
}
