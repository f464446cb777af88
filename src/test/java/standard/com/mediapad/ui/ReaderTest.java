/*
 * Robolectric tests of the magazine reader, MagViewActivity, run against the stub server and the
 * issue 1001 files on disk. In the first test the shelf's cover is tapped three times: first to
 * confirm the download, which runs in a hand-built DownloadService; then during the download, when
 * the reader opens with a percent counter; and again after Back, when it reopens on the saved
 * page. The pixel helpers compare the point (5, 5) of a rendered bitmap with the same point of a
 * stub page image, to prove which picture a view shows. The second test fills the content cache
 * itself and opens the reader from a PageRecord extra.
 */
package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvilio.effect.bean.Content;
import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.UIImageView.UIImageView;
import com.belvilio.effectX.salmon.UIView.UIView;
import com.belvilio.effectX.salmon.dialog.MyShareDialog;
import com.belvilio.effectX.salmon.views.SalmonContentView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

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

import belvilio.app.res.DrawableRes;
import resources.app.generated.IdRes;
import standard.com.mediapad.AppManager;
import standard.com.mediapad.R;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.cache.ContentCacheDao;
import standard.com.mediapad.download.DownloadManagerImpl;
import standard.com.mediapad.download2.MagazineUpdater;
import standard.com.mediapad.service.DownloadService;
import stubs.server.ContentServer;

/**
 * A tap on an issue of the shelf downloads it through DownloadService; the next taps open the
 * effectX reader, while it downloads and after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReaderTest {
    /**
     * Only the first test starts a server, so stop checks for null.
     */
    ContentServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Idles the main looper until value gives a non-null, non-false result (at most 90 s). */
    static <T> T await(Supplier<T> value) throws Exception {
        T result = null;
        // The loop stops at the first value that is neither null nor Boolean.FALSE, or after 900
        // rounds of 100 ms. On time-out it returns the last value, so callers must assert on the
        // result, for example assertTrue on a Boolean that is still false.
        for (int i = 0; i < 900 && (result == null || Boolean.FALSE.equals(result)); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            result = value.get();
        }
        return result;
    }

    static int pixel(View view) {
        // The view's background must be a BitmapDrawable, or the cast throws. The colour is read
        // at (5, 5).
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(5, 5);
    }

    static int pixel(String pageFile) throws Exception {
        // The path is relative to the test run's working directory. BufferedImage.getRGB and
        // Bitmap.getPixel both return an ARGB int, so the two overloads compare directly.
        return ImageIO.read(new File("stubs/content/issues/1001/pages/" + pageFile)).getRGB(5, 5);
    }

    /** The cover of the issue 1001 on the shelf's pager. */
    static View cover(BelvilioAct shelf) {
        return DownloadTest.page(shelf, "科技生活 第1期").findViewById(R.id.cover);
    }

    public static void tap(View view) {
        // Down and up are dispatched at (10, 10), 50 ms apart, so views that act on touch events
        // rather than on a click listener still respond.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void readsAnIssueWhileAndAfterItDownloads() throws Exception {
        server = StubServer.start();
        BelvilioAct shelf = ShelfTest.openShelf(); // the tablet has its SD card in
        cover(shelf).performClick(); // not downloaded: confirm the download on the mobile network
        // The positive button of the confirm dialog accepts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robolectric.buildService(DownloadService.class, DownloadTest.downloadRequest()).create().startCommand(0, 1);
        // This waits until the storage holds a download record for 1001, so the next tap sees the
        // issue as downloading.
        await(() -> ((DownloadManagerImpl) AppManager.getStorage()).findDownloadInfo("1001") != null);

        cover(shelf).performClick(); // downloading: the reader opens and shows the progress
        ActivityController<MagViewActivity> opened = Robolectric.buildActivity(MagViewActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        MagViewActivity reader = opened.get();
        TextView percent = (TextView) reader.findViewById(IdRes.page_number_text);
        // The pattern accepts only a two-digit percent from 10 to 99 in parentheses, such as
        // (45%). Then the text is empty once the download is complete.
        assertTrue(await(() -> percent.getText().toString().matches("\\([1-9]\\d%\\)")));
        assertTrue(await(() -> percent.getText().length() == 0)); // 100%: the whole issue is here

        // page 1: its background and the views its JSON names
        ViewGroup content = (ViewGroup) ((ViewGroup) reader.pager.getChildAt(0)).getChildAt(0);
        // An equal pixel shows the page background was drawn from page 1's landscape background
        // image.
        assertEquals(pixel("page_01/backGround_landScape.jpg"), pixel(content));
        UIView root = (UIView) content.getChildAt(0);
        assertEquals(3, root.getChildCount());
        assertEquals(pixel("page_01/title.png"), pixel((UIImageView) root.getChildAt(0)));
        // The buttons' left edges are exact pixel values, so a change in layout scaling or in the
        // test's screen qualifiers changes these numbers.
        assertEquals(262, ((SalmonButton) root.getChildAt(1)).getLeft());
        assertEquals(602, ((SalmonButton) root.getChildAt(2)).getLeft());
        assertEquals("封面(01/7)", reader.titleView.getText().toString());
        tap(root.getChildAt(2)); // jumpToIndex: the first page of the story "专题"
        // Pages are 0-based: the cover story holds item 0 and the next story starts at item 1.
        assertEquals(1, reader.pager.getCurrentItem());

        // the thumbnail panel: one group per story, a thumb per page
        reader.findViewById(IdRes.open_panel).performClick();
        assertEquals(View.VISIBLE, reader.thumbPanel.getVisibility());
        // There are three story groups. The third has four thumbs, so the stories cover items 0, 1
        // to 2 and 3 to 6, which adds up to the 7 pages in the title.
        assertEquals(3, reader.thumbContainer.getChildCount());
        ViewGroup oldStory = (ViewGroup) reader.thumbContainer.getChildAt(2);
        assertEquals(4, oldStory.getChildCount());
        assertEquals(pixel("page_l1_games/thumb_Guide_landScape.jpg"),
                pixel(oldStory.getChildAt(0).findViewById(IdRes.thumb_image)));
        // Tapping the whole story group jumps to its first page, item 3.
        tap(oldStory);
        assertEquals(3, reader.pager.getCurrentItem());
        reader.findViewById(IdRes.close_button).performClick();
        assertEquals(View.GONE, reader.thumbPanel.getVisibility());

        // prev, next, back to the last page, the share menu
        reader.findViewById(IdRes.prev_button).performClick();
        // Page changes are animated, so the looper is advanced by 500 ms before the position is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, reader.pager.getCurrentItem());
        reader.findViewById(IdRes.next_button).performClick();
        reader.findViewById(IdRes.next_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // From item 2, two next clicks reach item 4, shown in the title as page 05 of 7.
        assertEquals(4, reader.pager.getCurrentItem());
        assertEquals("旧版媒体(05/7)", reader.titleView.getText().toString());
        reader.findViewById(IdRes.back_to_last_button).performClick();
        // This returns to item 2, where the reader was before the two next clicks, instead of
        // stepping back to item 3.
        assertEquals(2, reader.pager.getCurrentItem());
        reader.findViewById(IdRes.list_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyShareDialog);

        // Back leaves the reader and keeps the page; the next tap opens it there
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(reader.isFinishing());
        // readPage_1001 is read only after pause, stop and destroy have run, so the page may be
        // saved anywhere in that lifecycle.
        opened.pause().stop().destroy();
        assertEquals(2, AppManager.prefs.getInt("readPage_1001", -1));
        cover(shelf).performClick();
        MagViewActivity again = Robolectric.buildActivity(MagViewActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The adapter is set asynchronously, so the test waits for it. The reopened reader then
        // sits at saved item 2, shown as page 03 of 7.
        assertTrue(await(() -> again.pagerAdapter != null));
        assertEquals(2, again.pager.getCurrentItem());
        assertEquals("滑动切换(03/7)", again.titleView.getText().toString());
    }

    /** Pages as the download leaves them in contentcache; the first one came without its layout. */
    @Test
    public void aPageWithoutItsLayoutShowsTheNoLayoutPictureAndASavedPagePastTheEndOpensTheFirst() throws Exception {
        // Two pages of issue 2001 are written, with the issue id in the url field. Page 1 has an
        // empty body and page 2 has the stub's landscape layout JSON, and both point their local
        // path at a real thumbnail image.
        ContentCacheDao cache = new ContentCacheDao(false);
        for (int i = 1; i <= 2; i++) {
            Content page = new Content();
            page.setAuthor("p" + i);
            page.setUrl("2001");
            page.setName("story " + i);
            page.setThumbnailUrl("page " + i);
            page.setLocalPath(new File("stubs/content/issues/1001/pages/page_0" + i + "/thumb_Guide_landScape.jpg")
                    .getAbsolutePath());
            page.setBody(i == 1 ? "" : new String(Files.readAllBytes(new File(
                    "stubs/content/issues/1001/pages/page_02/viewStruct_landScape.json").toPath()), StandardCharsets.UTF_8));
            cache.saveContent(page);
        }
        cache.close();
        PageRecord record = new PageRecord();
        record.id = "2001";
        record.progress = 100;
        // The saved page 5 lies past the last index, 1, so the reader must fall back to item 0.
        MagazineUpdater.saveReadPage(record, 5);
        MagViewActivity reader = Robolectric.buildActivity(MagViewActivity.class,
                new Intent().putExtra("entity", record)).setup().get();
        assertTrue(await(() -> reader.pagerAdapter != null));
        assertEquals(0, reader.pager.getCurrentItem());
        assertEquals(DrawableRes.bg_no_landscape,
                Shadows.shadowOf(reader.pager.getChildAt(0).getBackground()).getCreatedFromResId());
        // The page that has a layout is rendered as a SalmonContentView.
        assertTrue(((ViewGroup) reader.pager.getChildAt(1)).getChildAt(0) instanceof SalmonContentView);
    }
}
