/*
 * Robolectric tests of the start-up path and the shelf's loop ad, run against the stub server: log
 * upload, fetching and checking the start-up ad, the guide, and the ad on the shelf. Other test
 * classes reuse the static helpers. mountStorage fakes a mounted SD card, nextStarted polls the
 * started-activity queue, open builds the expected activity from an intent, and write creates stub
 * files. The before method resets the AppManager statics the launch logic reads, so each test
 * starts from the same state whatever ran before it.
 */
package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standard.com.mediapad.ui.LogoActivityTest.launchAndWait;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.R;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.download2.FileUtil;
import standard.com.mediapad.download2.FileUtils;
import stubs.server.ContentServer;

/** Start-up from the launcher (log upload, start-up ad, guide, shelf) and the shelf's loop ad, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartupJobsTest {

    ContentServer server;

    /** The device's SD card is mounted with room for the issues (FileUtil reads it once, at class load). */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers stats for the card's directory so that free-space checks see room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // storageDir is set only while it is null, so a value already set is kept.
        if (FileUtil.storageDir == null) {
            FileUtil.storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    @Before
    public void setUp() {
        mountStorage();
        // The statics are reset here: no current ad content, the guide due, and running set to
        // true.
        AppManager.currentContent = null;
        AppManager.showGuide = true;
        AppManager.running = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        boolean met = false;
        // The condition is tested before each 50 ms sleep and idle, for up to 200 rounds, about 10
        // s. The assignment keeps the last result for the assert.
        for (int i = 0; i < 200 && !(met = condition.getAsBoolean()); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(met);
    }

    public static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the one-element array keeps
        // the intent the lambda took.
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checking the class first makes a wrong next screen fail here with both names, rather
        // than in a cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        // Files.write creates the file or truncates an existing one. The parent directories were
        // made above.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void uploadsTheLogsAndDeletesOnlyTheAcceptedOnes() throws Exception {
        server = StubServer.start();
        File logDir = new File(Environment.getExternalStorageDirectory(), "northwind/log");
        // Only the log with a bug_desc line is accepted and deleted. Both logs are sent, so /log
        // gets two requests.
        File accepted = write(new File(logDir, "a.log"), "device=pad\napp=sampleapp\nios=15\nbug_desc=crash on start");
        File refused = write(new File(logDir, "b.log"), "device=pad\napp=sampleapp\n");
        launchAndWait();
        waitFor(() -> server.requests("/log").size() == 2);
        assertFalse(accepted.exists());
        assertTrue(refused.exists());
        assertTrue(server.requests("/log").stream().anyMatch(r -> "crash on start".equals(r.params.get("bug_desc"))));
    }

    @Test
    public void fetchesUnpacksAndSavesTheStartupAdOnce() throws Exception {
        server = StubServer.start();
        launchAndWait();
        waitFor(() -> AppManager.prefs.getString("startupad_dir", null) != null);
        assertTrue(new File(AppManager.prefs.getString("startupad_dir", null), "viewStruct_landScape.json").isFile());
        assertEquals("NO", AppManager.prefs.getString("startupad_hideadview", null));
        // These values come from the stub's ad.properties.
        assertEquals(3f, AppManager.prefs.getFloat("startupad_displaytime", 0f), 0f);
        // the same timestamp again: nothing is downloaded
        launchAndWait();
        waitFor(() -> server.requests("/startup_ad").size() == 2);
        // There are two ad queries but only one zip download.
        assertEquals(1, server.requests("/adzip/startup.zip").size());
    }

    @Test
    public void aStartupAdWithAWrongMd5LeavesNoAd() throws Exception {
        File content = StubServer.copyContent();
        // A zip_md5 line is appended to the ad's properties. The zip is still fetched once, but it
        // must then be rejected, so no ad directory or current content is kept and the launch goes
        // on to the guide.
        Files.write(new File(content, "ads/startup/ad.properties").toPath(),
                "zip_md5=00000000000000000000000000000000\n".getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        server = StubServer.start(content);
        Intent next = launchAndWait();
        waitFor(() -> server.requests("/adzip/startup.zip").size() == 1);
        Thread.sleep(200);   // the zip is checked
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AppManager.currentContent);
        assertNull(AppManager.prefs.getString("startupad_dir", null));
    }

    @Test
    public void showsTheSavedStartupAdThenTheGuide() throws Exception {
        server = StubServer.start();
        launchAndWait();
        waitFor(() -> AppManager.prefs.getString("startupad_dir", null) != null);
        // The second launch finds the saved ad and opens StartUpADActivity.
        StartUpADActivity ad = open(launchAndWait(), StartUpADActivity.class);
        ViewGroup page = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        // The ad's page view must have rendered children.
        assertTrue(((ViewGroup) page.getChildAt(0)).getChildCount() > 0);
        // after the ad's display time (3 s in the stub's ad.properties)
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void theGuidePagesToItsStartButtonWhichOpensTheShelf() throws Exception {
        File content = StubServer.copyContent();
        FileUtils.deleteDir(new File(content, "ads/startup").getPath());
        server = StubServer.start(content);
        GuideActivity guide = open(launchAndWait(), GuideActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = guide.findViewById(R.id.guidePager);
        // The guide has three pages. A click on page 0 advances to item 1, and the guideButton
        // looked up in pager child 0 starts the shelf.
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(0).findViewById(R.id.guideButton).performClick();
        assertEquals(BelvilioAct.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** The shelf with the stub's update version equal to the app's, so no update dialog comes up. */
    BelvilioAct shelf(File content) throws Exception {
        // This is written before the server starts, so the server's first answer already carries
        // it.
        write(new File(content, "update/version.properties"), "important=1\nversion=1.0\napk=sample.apk\n");
        server = StubServer.start(content);
        return Robolectric.buildActivity(BelvilioAct.class).setup().get();
    }

    @Test
    public void theShelfShowsTheLoopAdAndALongPressHidesIt() throws Exception {
        BelvilioAct shelf = shelf(StubServer.copyContent());
        // adLayout holding more than one child and loop_ad_dir being saved together show that the
        // loop ad was fetched and displayed.
        waitFor(() -> shelf.adLayout.getChildCount() > 1 && AppManager.prefs.getString("loop_ad_dir", null) != null);
        long now = SystemClock.uptimeMillis();
        shelf.adLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down event with no up, held for 2 s of looper time, counts as a long press. Confirming
        // the dialog must clear AppManager.running and hide subAd.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppManager.running);
        assertEquals(View.GONE, shelf.findViewById(R.id.subAd).getVisibility());
    }

    @Test
    public void aLoopAdAnswerWithErrorCollapsesTheAdArea() throws Exception {
        File content = StubServer.copyContent();
        FileUtils.deleteDir(new File(content, "ads/loop").getPath());
        BelvilioAct shelf = shelf(content);
        // With ads/loop removed, the loop ad request gets an error, and the shelf must then clear
        // running and hide subAd.
        waitFor(() -> !AppManager.running);
        assertEquals(View.GONE, shelf.findViewById(R.id.subAd).getVisibility());
    }
}
