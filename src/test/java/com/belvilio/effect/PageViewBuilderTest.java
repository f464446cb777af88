/*
 * Robolectric tests that build sample page folders with PageViewBuilder into a live activity,
 * drive them with clicks, long presses, swipes and accelerometer events, and check the view tree,
 * toasts, dialogs and started intents. Every test starts from page(), which builds into the shared
 * host activity and runs the main looper for simulated time so posted layout and loading work
 * settles. The helpers idle, press and shake stand in for the clock and the user. open clicks a
 * view and builds the activity that click asked for. Tests reach views by fixed child indices, so
 * a change to the order of effects in a page's JSON shifts what every index points at.
 */
package com.belvilio.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.belvilio.effect.activity.CameraActivity;
import com.belvilio.effect.activity.PhotoViewAct;
import com.belvilio.effect.activity.PhotoViewNewAct;
import com.belvilio.effect.activity.UninterruptedMoviePlayerActivity;
import com.belvilio.effect.activity.WebViewAct;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.parser.PuzzleGameController;
import com.belvilio.effect.parser.view.SalmonCombinationImageView;
import com.belvilio.effect.share.LayoutScaler;
import com.belvilio.effect.view.ViewPagerExt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standard.com.mediapad.StubServer;
import stubs.server.ContentServer;

/**
 * The legacy engine: PageViewBuilder builds the sample pages of issue 1001
 * (the legacy-only effects are in its page_l1_* folders) and the user's taps, presses and shakes act.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PageViewBuilderTest {

    /**
     * Created lazily by page(); a test that must set up a system service on it first (the shake
     * test) assigns its own before calling page(), and that activity is then the one the page is
     * built into.
     */
    Activity host;

    /**
     * Builds the landscape layout of a page folder of the sample issue 1001 into a shown activity, as
     * BackgroundPagerAdapter does on a screen of the design size (sizes scaled by 1).
     */
    ViewGroup page(String folder) throws Exception {
        // Relative to the working directory; made absolute so the local path given to Content, and
        // the file paths tests compare against getAbsolutePath(), are in the same form.
        File dir = new File("stubs/content/issues/1001/pages/" + folder).getAbsoluteFile();
        // The ${server} placeholder becomes a fixed loopback base, and the link assertions below
        // expect that same base.
        String json = new String(Files.readAllBytes(new File(dir, "viewStruct_landScape.json").toPath()),
                StandardCharsets.UTF_8).replace("${server}", "http://127.0.0.1:8080");
        Content content = new Content();
        content.setLocalPath(new File(dir, "viewStruct_landScape.json").getPath());
        content.setBody(json);
        content.setThumbnailUrl(folder);
        List<Content> contents = new ArrayList<Content>();
        contents.add(content);
        // Reused across page() calls in one test, so a second page replaces the first page's
        // content view on the same activity.
        if (host == null) {
            host = Robolectric.buildActivity(Activity.class).setup().get();
        }
        // Both are static, so they are set on every build to keep values left by another test from
        // changing sizes or content handling.
        PageViewBuilder.useRawContent = false;
        LayoutScaler.scaleX = 1f;
        // The returned root's first child is the page itself, which is what page() hands back;
        // host.setContentView attaches it so clicks and layout work.
        ViewGroup root = (ViewGroup) PageViewBuilder.buildPageView(contents, 0, host, new ViewPagerExt(host), 2, 1024, 768);
        host.setContentView(root);
        // Gives posted work 500 ms of simulated looper time before tests read widths, alphas or
        // children.
        idle(500);
        return (ViewGroup) root.getChildAt(0);
    }

    /**
     * Each step sleeps 20 ms of real time, so work on other threads can post its result, then runs
     * the main looper 50 ms forward; millis 500 gives 10 steps, 200 ms real and 500 ms simulated.
     */
    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void viewsButtonsAndCardStackRespondToTaps() throws Exception {
        ViewGroup page = page("page_l1_views");
        assertTrue(page.getChildAt(0) instanceof com.belvilio.effect.view.MyAbsoluteLayout);
        assertTrue(page.getChildAt(1) instanceof android.widget.ImageButton);
        // Child 3 of the page is the card stack; child 2 is the game trigger and child 4 the cover
        // scroller, as the other tests use them.
        ViewGroup stack = (ViewGroup) page.getChildAt(3);
        assertEquals(3, stack.getChildCount());
        // Cards sit in reverse order, so the last child is the first card, open at 300 wide.
        View first = stack.getChildAt(2);
        View second = stack.getChildAt(1);
        assertEquals(300, first.getWidth());
        // Clicking the next card closes the first to 60 and opens the clicked one to 300, with no
        // idling needed between click and check.
        second.performClick();
        assertEquals(60, first.getWidth());
        assertEquals(300, second.getWidth());
        idle(600);
        // A second click on the already open card, after its opening has had 600 ms, adds a fourth
        // child laid out at left 420.
        second.performClick();
        idle(1000);
        assertEquals(4, stack.getChildCount());
        assertEquals(420, stack.getChildAt(3).getLeft());
    }

    @Test
    public void cardStackShowsEachCardsOwnImageWhenOnlyTheLastIsLoadedAlready() throws Exception {
        String third = new File("stubs/content/issues/1001/pages/page_l1_views/l_poke_3.png").getAbsolutePath();
        // The static loader's cache is emptied so that only the third card's image is cached
        // before the page is built.
        PageViewBuilder.imageLoader.clearCache();
        // A load with an empty callback only primes the cache; 300 ms of idle lets it finish.
        PageViewBuilder.imageLoader.load(third, null, 1, (bitmap, path, view) -> { });
        idle(300);
        ViewGroup stack = (ViewGroup) page("page_l1_views").getChildAt(3);
        // With the image cached, this load returns that Bitmap, so assertSame proves child 0 of
        // the stack shows the very instance from the cache and not another card's image.
        assertSame(PageViewBuilder.imageLoader.load(third, null, 1, null),
                ((BitmapDrawable) ((ImageView) stack.getChildAt(0)).getDrawable()).getBitmap());
    }

    @Test
    public void coverScrollCrossFadesItsImagePairs() throws Exception {
        // The scroller is the first child of the page's child 4; its first child holds the images
        // as pairs.
        ViewGroup scroller = (ViewGroup) ((ViewGroup) page("page_l1_views").getChildAt(4)).getChildAt(0);
        ViewGroup pages = (ViewGroup) scroller.getChildAt(0);
        // At scroll 0 the second image of the pair is opaque and the first hidden.
        assertEquals(1f, pages.getChildAt(1).getAlpha(), 0.01f);
        assertEquals(0f, pages.getChildAt(0).getAlpha(), 0.01f);
        // After 150 px of vertical scroll the alphas read 0.3 and 0.7, still summing to 1, so one
        // image fades out as the other fades in.
        scroller.scrollTo(0, 150);
        assertEquals(0.3f, pages.getChildAt(1).getAlpha(), 0.01f);
        assertEquals(0.7f, pages.getChildAt(0).getAlpha(), 0.01f);
        assertEquals(View.VISIBLE, pages.getChildAt(3).getVisibility());
    }

    @Test
    public void gameTriggerOpensTheInstalledGameOrSaysItIsMissing() throws Exception {
        View game = page("page_l1_views").getChildAt(2);
        // With no launcher activity resolvable for the game's package, the click shows the toast
        // and starts nothing.
        game.performClick();
        assertEquals("未安装该游戏", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.game";
        launcher.activityInfo.name = "com.example.game.MainActivity";
        // Registers a MAIN/LAUNCHER activity limited to that package, so the next click resolves
        // and starts it by class name.
        Shadows.shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), launcher);
        game.performClick();
        assertEquals("com.example.game.MainActivity",
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Presses a view for longer than a tap, so its GestureDetector reports onShowPress. */
    static void press(View view, float x, float y) throws InterruptedException {
        long now = android.os.SystemClock.uptimeMillis();
        // Both events share the same downTime; the up event's eventTime is 300 ms later to match
        // the simulated wait between them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(300);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y, 0));
        // The 100 ms after release lets handlers posted by the gesture run before the caller
        // checks.
        idle(100);
    }

    @Test
    public void spotTheDifferenceMovesOnOnlyAfterADifferenceIsFound() throws Exception {
        ViewGroup game = (ViewGroup) page("page_l1_games").getChildAt(0);
        HorizontalScrollView pictures = (HorizontalScrollView) game.getChildAt(1);
        View first = ((ViewGroup) pictures.getChildAt(0)).getChildAt(0);
        // The background Drawable of the page's child 0 serves as the progress marker; only its
        // identity is compared.
        Drawable dot = game.getChildAt(0).getBackground();
        // A press at this point leaves the marker's Drawable the same instance.
        press(first, 350, 280);
        assertSame(dot, game.getChildAt(0).getBackground());
        press(first, 30, 30);
        // After these two presses the marker has a different Drawable, so at least one of them
        // counted as a found difference.
        press(first, 200, 195);
        assertNotSame(dot, game.getChildAt(0).getBackground());
    }

    @Test
    public void shakingThePuzzleScattersItsPiecesThenAsksToReset() throws Exception {
        // A fresh activity is built before page(), so the accelerometer added below is registered
        // on the same SensorManager the page will use.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager sensors = (SensorManager) host.getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager has no sensors until one is added, so the default accelerometer
        // lookup in shake() depends on this.
        Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The detector is a static field, so it is cleared to keep state from an earlier test out
        // of this one.
        PuzzleGameController.shakeDetector = null;
        ViewGroup board = (ViewGroup) ((ViewGroup) page("page_l1_games").getChildAt(1)).getChildAt(3);
        // The last child of the board serves as the sample piece; it starts with rotation 0.
        View piece = board.getChildAt(board.getChildCount() - 1);
        assertEquals(0f, piece.getRotation(), 0f);
        shake(sensors);
        assertTrue(piece.getRotation() > 0f);
        // Thread.sleep, not idle, lets more than 2 s of real time pass before the second shake,
        // which then brings up the reset dialog.
        Thread.sleep(2100);
        shake(sensors);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        // After the reset the board's last child has rotation 0 and the old piece is detached, so
        // the pieces are replaced rather than rotated back.
        assertEquals(0f, board.getChildAt(board.getChildCount() - 1).getRotation(), 0f);
        assertTrue(piece.getParent() == null);
    }

    /** Taps a view of the page and starts the activity it asks for. */
    <T extends Activity> T open(View view, Class<T> type) {
        view.performClick();
        // The intent is taken from the host's queue, so the tapped view must start it from host;
        // if nothing was started this is null and the next line fails.
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The target activity is built with that intent, so tests read its extras through
        // getIntent().
        return Robolectric.buildActivity(type, intent).setup().get();
    }






    @Test
    public void videoButtonsPlayInThePageOrFullScreen() throws Exception {
        ViewGroup page = page("page_l1_media");
        // The page's parent is the root built by page(); the in-page player is added to that root,
        // not to the page.
        ViewGroup root = (ViewGroup) page.getParent();
        View button = page.getChildAt(0);
        Drawable normal = button.getBackground();
        button.performClick();
        idle(300);
        // The player just opened is the root's last child, with the video view as its first child.
        ViewGroup player = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        assertTrue(player.getChildAt(0) instanceof com.belvilio.effect.view.CustomerVideoView);
        // The button's background changes while its video plays.
        assertNotSame(normal, button.getBackground());
        // The player's second child closes it and removes it from the root.
        player.getChildAt(1).performClick();
        assertNull(player.getParent());
        // The full-screen player gets the absolute path of the page's movie file and is told to
        // exit when the movie ends.
        UninterruptedMoviePlayerActivity fullScreen = open(page.getChildAt(3), UninterruptedMoviePlayerActivity.class);
        assertEquals(new File("stubs/content/issues/1001/pages/page_l1_media/movie.mp4").getAbsolutePath(),
                fullScreen.getIntent().getStringExtra("videoName"));
        assertTrue(fullScreen.getIntent().getBooleanExtra("exitWhenFinish", false));
    }

    @Test
    public void webButtonAndAdBannerOpenTheirLinks() throws Exception {
        ViewGroup page = page("page_l1_media");
        // The web button opens WebViewAct in landscape, and its web view loads the landscape link.
        WebViewAct web = open(page.getChildAt(2), WebViewAct.class);
        assertTrue(web.getIntent().getBooleanExtra("Landscape", false));
        assertEquals("http://127.0.0.1:8080/contact_landscape",
                Shadows.shadowOf((WebView) web.findViewById(ViewIds.webView)).getLastLoadedUrl());
        View ads = ((ViewGroup) page.getChildAt(1)).getChildAt(0);
        long now = android.os.SystemClock.uptimeMillis();
        // A tap with no movement in between on the ad view brings up the confirm dialog; its
        // positive button then starts the browser intent for the shown ad.
        ads.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        ads.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent link = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:8080/contact_landscape", link.getDataString());
        // a swipe to the second ad, whose link is another
        ads.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 400, 100, 0));
        ads.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_MOVE, 250, 100, 0));
        ads.dispatchTouchEvent(MotionEvent.obtain(now, now + 140, MotionEvent.ACTION_UP, 100, 100, 0));
        // 500 ms of simulated time lets the swipe's page change settle before the tap, so the tap
        // hits the second ad.
        idle(500);
        ads.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, 100, 100, 0));
        ads.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("http://127.0.0.1:8080/contact_portrait", Shadows.shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void photoAndCameraButtonsOpenTheirScreens() throws Exception {
        // On page_01 the photo button sends two images in "list" and their thumbnails in "data".
        PhotoViewAct viewer = open(page("page_01").getChildAt(1), PhotoViewAct.class);
        assertEquals(2, viewer.getIntent().getStringArrayListExtra("list").size());
        assertTrue(viewer.getIntent().getStringArrayListExtra("data").get(0).endsWith("page_01/photo_1_thumb.jpg"));
        // Building another page replaces the host's content, so later opens come from this page's
        // views.
        ViewGroup page = page("page_l1_media");
        PhotoViewNewAct newViewer = open(page.getChildAt(4), PhotoViewNewAct.class);
        assertTrue(newViewer.getIntent().getStringArrayListExtra("data").get(1).endsWith("photo_2_thumb.png"));
        // The camera button is the first child of child 5, and it passes the page's mask image
        // path.
        CameraActivity camera = open(((ViewGroup) page.getChildAt(5)).getChildAt(0), CameraActivity.class);
        assertTrue(camera.getIntent().getStringExtra("pre_image_url").endsWith("page_l1_media/l_mask.png"));
    }

    @Test
    public void pictureComposerDropsPiecesAndSharesTheFinishedPicture() throws Exception {
        // The folder is made up front; the shared stream checked at the end has to be an existing
        // file.
        new File(AppConfig.imageDir).mkdirs();
        ViewGroup scene = (ViewGroup) page("page_l1_share").getChildAt(0);
        ViewGroup start = (ViewGroup) scene.getChildAt(4);
        // The start overlay's second child hides the overlay so the composer can be used.
        start.getChildAt(1).performClick();
        assertEquals(View.GONE, start.getVisibility());
        ViewGroup covers = (ViewGroup) ((ViewGroup) ((ViewGroup) scene.getChildAt(1)).getChildAt(1)).getChildAt(0);
        ViewGroup layer = (ViewGroup) scene.getChildAt(2);
        // Clicking the first cover puts a SalmonCombinationImageView on the drop layer at child 1;
        // the second cover shows the layer's child 0.
        covers.getChildAt(0).performClick();
        assertTrue(layer.getChildAt(1) instanceof SalmonCombinationImageView);
        covers.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, layer.getChildAt(0).getVisibility());
        // Child 3 of the scene opens the share dialog; the third option of its panel sends the
        // finished picture as a SEND intent wrapped in a chooser.
        scene.getChildAt(3).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        ViewGroup panel = (ViewGroup) share.findViewById(android.R.id.content);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
        Intent chooser = Shadows.shadowOf(host).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(new File(((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
    }

    @Test
    public void cardFormChecksTheAddressThenPostsTheCard() throws Exception {
        // The form posts to the stub server; finally stops it even if an assertion fails, so later
        // tests can start their own.
        ContentServer server = StubServer.start();
        try {
            ViewGroup form = (ViewGroup) page("page_l1_share").getChildAt(1);
            EditText email = (EditText) form.getChildAt(2);
            View send = form.getChildAt(6);
            email.setText("not an address");
            // An address that fails the check only shows the error toast.
            send.performClick();
            assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
            email.setText("friend@example.com");
            ((EditText) form.getChildAt(1)).setText("小明");
            send.performClick();
            // The post completes on another thread, so the test polls up to 100 times for the
            // success toast; each poll is 100 ms simulated and about 40 ms real, about 10 s
            // simulated in all.
            for (int i = 0; i < 100 && !"撒娇成功发送".equals(ShadowToast.getTextOfLatestToast()); i++) {
                idle(100);
            }
            // The first request the server saw on the share path carries the address typed into
            // the form.
            assertEquals("friend@example.com", server.requests("/email_share").get(0).params.get("email"));
            assertEquals("撒娇成功发送", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** Two accelerometer readings far apart, as a shake gives. */
    static void shake(SensorManager sensors) throws InterruptedException {
        // The two readings differ by 40 on the x axis and are sent 80 ms of real time apart, so a
        // detector comparing successive readings sees a sharp change in a short interval.
        for (float x : new float[] {0f, 40f}) {
            Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0f, 0f}).build());
            Thread.sleep(80);
        }
        // Lets the listeners' posted work, such as the scatter or the dialog, run before the
        // caller checks.
        idle(100);
    }
}
