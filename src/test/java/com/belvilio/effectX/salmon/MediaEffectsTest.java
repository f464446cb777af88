/*
 * Robolectric tests of the effectX media, web, ad, photo, mail, camera and share effects on two
 * sample pages. Before each test a stub server starts, every MediaPlayer is made to report a 3000
 * ms movie, and each created player's shadow is recorded in players in creation order. page() lays
 * a folder out with LayoutJsonParser into the activity. Tests find effects by exact class with
 * effect(), fire surfaceCreated through surface() or created() so a player opens, then poll with
 * waitFor, since players prepare and start asynchronously. After each test the server is stopped.
 */
package com.belvilio.effectX.salmon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.belvilio.effect.DialogStrings;
import com.belvilio.effect.Ids;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.activity.CameraActivity;
import com.belvilio.effect.bean.Content;
import com.belvilio.effect.view.AutoFocusPreview;
import com.belvilio.effect.view.CameraOverlayView;
import com.belvilio.effect.weibo.ShareActivity;
import com.belvilio.effectX.LayoutJsonParser;
import com.belvilio.effectX.image.SizeScaler;
import com.belvilio.effectX.salmon.ButtonWithFullMovie.ButtonWithFullMovie;
import com.belvilio.effectX.salmon.CoverMovieController.CoverMovieController;
import com.belvilio.effectX.salmon.LoopADView.LoopADView;
import com.belvilio.effectX.salmon.SalmonAudioButton.SalmonAudioButton;
import com.belvilio.effectX.salmon.SalmonButton.SalmonButton;
import com.belvilio.effectX.salmon.SalmonButtonOpenURLinSafari.SalmonButtonOpenURLinSafari;
import com.belvilio.effectX.salmon.SalmonButtonOpenURLinSafariLandscape.SalmonButtonOpenURLinSafariLandscape;
import com.belvilio.effectX.salmon.SalmonButtonWithFullScreenMoviePlayer.SalmonButtonWithFullScreenMoviePlayer;
import com.belvilio.effectX.salmon.SalmonMaskMPMoviePlayerController.SalmonMaskMPMoviePlayerController;
import com.belvilio.effectX.salmon.SalmonMaskViewMPMoviePlayerController.SalmonMaskViewMPMoviePlayerController;
import com.belvilio.effectX.salmon.SalmonShareButton.SalmonShareButton;
import com.belvilio.effectX.salmon.SalmonTakePhotoController.SalmonTakePhotoController;
import com.belvilio.effectX.salmon.SalmonUninterruptedMoviePlayerButton.SalmonUninterruptedMoviePlayerButton;
import com.belvilio.effectX.salmon.SalmonVideoPanelFixed.SalmonVideoPanelFixed;
import com.belvilio.effectX.salmon.SalmonWebView.SalmonWebView;
import com.belvilio.effectX.salmon.act.MediaPlayerAct;
import com.belvilio.effectX.salmon.act.PhotoViewAct;
import com.belvilio.effectX.salmon.act.PhotoViewNewAct;
import com.belvilio.effectX.salmon.act.UninterruptedMoviePlayerActivity;
import com.belvilio.effectX.salmon.views.SalmonVideoView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import standard.com.mediapad.StubServer;
import stubs.server.ContentServer;

/**
 * The video, audio, web, ad, photo, mail, camera and share effects of the sample pages
 * stubs/content/issues/1002/pages/page_m1_video and page_m2_media, built by the effectX parser.
 * Robolectric's media player, surface, web view and camera shadows are the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MediaEffectsTest {
    /**
     * Filled by the create listener and read by polling loops; a player's index is its creation
     * order, so tests note players.size() before an action to find the player it creates.
     */
    final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
    ContentServer server;
    /**
     * Absolute folder of the page's files; local effects are expected to use paths under it.
     */
    String dir;
    /**
     * The stub server's URL for the same folder; remote effects are expected to stream from it.
     */
    String stream;
    Activity activity;
    LayoutJsonParser parser;
    ViewGroup page;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        // Every data source reports a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        // Stopped after every test so each test's server starts fresh.
        server.stop();
    }

    /** Lays out the page folder's landscape text (as the stub's zip carries it) twice and shows the first. */
    void page(String folder) throws Exception {
        File json = new File("stubs/content/issues/1002/pages/" + folder + "/viewStruct_landScape.json");
        dir = json.getAbsoluteFile().getParent();
        stream = server.baseUrl() + "/image/issues/1002/pages/" + folder;
        // Static, so it is set to 1 on every build and the JSON sizes map straight to pixels.
        SizeScaler.scaleFirst = 1f;
        Content content = new Content();
        content.setBody(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)
                .replace("${server}", server.baseUrl()));
        content.setLocalPath(json.getAbsolutePath());
        // The same content twice gives the parser a second page, which the sound test switches to.
        parser = new LayoutJsonParser(activity, Arrays.asList(content, content), null, 1024, 768);
        AbsoluteLayout root = new AbsoluteLayout(activity);
        parser.layoutPage(0, 0, root, view -> { });
        activity.setContentView(root);
        // Making page 0 current is what starts page-level media such as the page sound.
        parser.setCurrentPage(0);
        idle();
        // effect() searches only the direct children of this view.
        page = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void maskButtonsPlayTheLocalFileAndTheStubStream() throws Exception {
        page("page_m1_video");
        SalmonMaskMPMoviePlayerController local = effect(SalmonMaskMPMoviePlayerController.class, 0);
        // surface() fires the video view's surfaceCreated and returns the player it opens; the
        // local effect's source is the file in dir.
        ShadowMediaPlayer player = surface(local);
        assertEquals(source(dir + "/movie.mp4"), player.getDataSource());
        waitFor(() -> player.getState() == State.PREPARED);
        // The mask is the effect's second child; tapping it starts the prepared player and hides
        // both the mask and the exit button.
        View mask = local.getChildAt(1);
        mask.performClick();
        assertEquals(State.STARTED, player.getState());
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals(View.GONE, local.findViewById(Ids.exitButton).getVisibility());

        SalmonMaskViewMPMoviePlayerController remote = effect(SalmonMaskViewMPMoviePlayerController.class, 0);
        ShadowMediaPlayer streamPlayer = surface(remote);
        // The remote variant streams the same movie from the stub server.
        assertEquals(source(stream + "/movie.mp4"), streamPlayer.getDataSource());
        waitFor(() -> streamPlayer.getState() == State.PREPARED);
        remote.getChildAt(1).performClick();
        assertEquals(State.STARTED, streamPlayer.getState());
    }

    @Test
    public void fullScreenButtonHandsThePlayingVideoToMediaPlayerAct() throws Exception {
        page("page_m1_video");
        SalmonButtonWithFullScreenMoviePlayer button = effect(SalmonButtonWithFullScreenMoviePlayer.class, 0);
        // This effect opens its player without the test firing surface callbacks, so the first
        // recorded player is awaited directly.
        ShadowMediaPlayer player = waitForPlayer(0);
        waitFor(() -> player.getState() == State.PREPARED);
        button.getChildAt(1).performClick();
        idle();
        assertEquals(State.STARTED, player.getState());
        // The scale button pauses the inline player and starts MediaPlayerAct with the path and
        // isPlaying set.
        button.findViewById(Ids.scaleButton).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayerAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(dir + "/movie.mp4", intent.getStringExtra("contentURL"));
        assertTrue(intent.getBooleanExtra("isPlaying", false));
        assertEquals(State.PAUSED, player.getState());

        MediaPlayerAct full = Robolectric.buildActivity(MediaPlayerAct.class, intent).setup().get();
        // The full-screen player reaches STARTED on its own because isPlaying was passed; its
        // scale button finishes the activity.
        ShadowMediaPlayer fullPlayer = surface((ViewGroup) full.findViewById(android.R.id.content));
        assertEquals(source(dir + "/movie.mp4"), fullPlayer.getDataSource());
        waitFor(() -> fullPlayer.getState() == State.STARTED);
        full.findViewById(Ids.scaleButton).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void movieButtonOpensAPlayerOverThePageThatItsExitButtonCloses() throws Exception {
        page("page_m1_video");
        ButtonWithFullMovie button = effect(ButtonWithFullMovie.class, 0);
        ViewGroup contentView = (ViewGroup) page.getParent();
        // The player view is added to the page's parent at this index, after the children that
        // were already there.
        int before = contentView.getChildCount();
        button.performClick();
        View playerView = contentView.getChildAt(before);
        ShadowMediaPlayer player = surface((ViewGroup) playerView);
        assertEquals(source(dir + "/movie.mp4"), player.getDataSource());
        waitFor(() -> player.getState() == State.STARTED);
        View exit = playerView.findViewById(Ids.exitButton);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        // The exit button removes the player view from the page's parent.
        assertNull(playerView.getParent());
    }

    @Test
    public void videoPanelCellSwitchesThePlayerToItsMovie() throws Exception {
        page("page_m1_video");
        SalmonVideoPanelFixed panel = effect(SalmonVideoPanelFixed.class, 0);
        // The panel's player view is its first child; the first movie prepares and is left paused.
        ShadowMediaPlayer first = surface((ViewGroup) panel.getChildAt(0));
        assertEquals(source(dir + "/movie.mp4"), first.getDataSource());
        waitFor(() -> first.getState() == State.PAUSED);
        // Tapping the cell at child 2 replaces the player view with a new one on the streamed
        // movie, which starts.
        panel.getChildAt(2).performClick();
        ShadowMediaPlayer second = surface((ViewGroup) panel.getChildAt(0));
        assertEquals(source(stream + "/movie.mp4"), second.getDataSource());
        waitFor(() -> second.getState() == State.STARTED);
        // 200 ms more lets the swap finish; the panel's current player view is then child 0 and
        // the first player is released.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertSame(panel.salmonMediaPlayer.view, panel.getChildAt(0));
        assertEquals(State.END, first.getState());
    }

    @Test
    public void coverMovieStartButtonStartsTheMovie() throws Exception {
        page("page_m1_video");
        CoverMovieController cover = effect(CoverMovieController.class, 0);
        ShadowMediaPlayer player = surface(cover);
        waitFor(() -> player.getState() == State.PREPARED);
        cover.movieModel.startButton.performClick();
        assertEquals(State.STARTED, player.getState());
    }

    @Test
    public void aMovieThatCannotBeOpenedReportsAnError() throws Exception {
        page("page_m1_video");
        // Registered before the surface comes up, so the player's setDataSource throws and the
        // video view moves to its error status.
        ShadowMediaPlayer.addException(source(dir + "/movie.mp4"), new java.io.IOException("unreadable"));
        SalmonVideoView video = (SalmonVideoView) effect(CoverMovieController.class, 0).findViewById(Ids.salmonVideoView);
        created(video);
        assertEquals(SalmonVideoView.Status_Error, video.getStatus());
    }

    @Test
    public void uninterruptedButtonOpensTheFullScreenPlayerThatClosesAtTheEnd() throws Exception {
        page("page_m1_video");
        effect(SalmonUninterruptedMoviePlayerButton.class, 0).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UninterruptedMoviePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(dir + "/movie.mp4", intent.getStringExtra(UninterruptedMoviePlayerActivity.VIDEO_URL));
        assertTrue(intent.getBooleanExtra(UninterruptedMoviePlayerActivity.EXIT_WHEN_FINISH, false));

        UninterruptedMoviePlayerActivity full = Robolectric.buildActivity(UninterruptedMoviePlayerActivity.class, intent)
                .setup().get();
        VideoView video = (VideoView) ((ViewGroup) ((ViewGroup) full.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        ShadowVideoView shadow = Shadows.shadowOf(video);
        assertEquals(dir + "/movie.mp4", shadow.getVideoPath());
        // The full-screen activity starts the video itself; calling the completion listener by
        // hand ends the movie and the activity finishes.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertFalse(full.isFinishing());
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(full.isFinishing());
    }

    @Test
    public void pageSoundPlaysUntilTheAudioButtonReplacesItAndStopsWhenThePageIsLeft() throws Exception {
        page("page_m2_media");
        // The page sound is the first player, started when page() made page 0 current.
        ShadowMediaPlayer pageSound = players.get(0);
        assertEquals(source(stream + "/sound.wav"), pageSound.getDataSource());
        assertEquals(State.STARTED, pageSound.getState());
        effect(SalmonAudioButton.class, 0).performClick();
        ShadowMediaPlayer button = players.get(1);
        assertEquals(source(dir + "/sound.wav"), button.getDataSource());
        assertEquals(State.STARTED, button.getState());
        // Starting the audio button's sound releases the page sound.
        assertEquals(State.END, pageSound.getState());
        // Leaving the page releases the button's player as well.
        parser.setCurrentPage(1);
        assertEquals(State.END, button.getState());
    }

    @Test
    public void webViewShowsThePageFileAndTheButtonsOpenTheStubPageInPageOrInTheBrowser() throws Exception {
        page("page_m2_media");
        WebView inPage = (WebView) effect(SalmonWebView.class, 0).getChildAt(0);
        // The in-page web view loads the page's local file as a file URL.
        assertEquals("file://" + dir + "/local.html", Shadows.shadowOf(inPage).getLastLoadedUrl());

        ViewGroup contentView = (ViewGroup) page.getParent();
        effect(SalmonButtonOpenURLinSafari.class, 0).performClick();
        // The popup is added as the last child of the page's parent; its close button detaches it
        // after 600 ms of looper time.
        View web = contentView.getChildAt(contentView.getChildCount() - 1);
        WebView popup = (WebView) web.findViewById(ViewIds.webView);
        assertEquals(server.baseUrl() + "/contact_landscape", Shadows.shadowOf(popup).getLastLoadedUrl());
        web.findViewById(ViewIds.closeButton).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(web.getParent());

        effect(SalmonButtonOpenURLinSafariLandscape.class, 0).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The landscape variant first shows a warning dialog and starts nothing until its positive
        // button is pressed.
        assertEquals("即将打开浏览器", Shadows.shadowOf(warning).getTitle().toString());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(server.baseUrl() + "/contact_portrait"), browser.getData());
    }

    @Test
    public void webButtonDoesNothingButWarnWhenOffline() throws Exception {
        page("page_m2_media");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; the button then adds no popup and
        // shows the network toast.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        ViewGroup contentView = (ViewGroup) page.getParent();
        int children = contentView.getChildCount();
        effect(SalmonButtonOpenURLinSafari.class, 0).performClick();
        idle();
        assertEquals(children, contentView.getChildCount());
        assertEquals(activity.getString(DialogStrings.networkUnavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loopAdTapOpensTheShownAdsPageAfterConfirming() throws Exception {
        page("page_m2_media");
        LoopADView ad = effect(LoopADView.class, 0);
        ViewGroup images = (ViewGroup) ad.getChildAt(0);
        // A tap on the images asks to confirm, then opens the shown ad's link.
        tap(images);
        assertEquals(Uri.parse(server.baseUrl() + "/contact_landscape"), confirmAd().getData());
        // Swiping from 400 to 100 and letting 500 ms pass moves to the second ad, whose link is
        // the other one.
        swipe(images, 400, 100);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(images);
        assertEquals(Uri.parse(server.baseUrl() + "/contact_portrait"), confirmAd().getData());
    }

    Intent confirmAd() {
        // Checks the dialog's text, presses its positive button and returns the VIEW intent it
        // started.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定切换所对应的网页？", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent browser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser;
    }

    @Test
    public void photoButtonsOpenTheViewersWithTheImagesAndTheirThumbs() throws Exception {
        page("page_m2_media");
        tap(effect(SalmonButton.class, 0));
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewAct.class.getName(), intent.getComponent().getClassName());
        // The first button sends the page's full images in "list" and their thumbnails in "data",
        // in page order.
        assertEquals(Arrays.asList(dir + "/photo_1.jpg", dir + "/photo_2.jpg"), intent.getStringArrayListExtra("list"));
        assertEquals(Arrays.asList(dir + "/photo_1_thumb.jpg", dir + "/photo_2_thumb.jpg"),
                intent.getStringArrayListExtra("data"));
        PhotoViewAct viewer = Robolectric.buildActivity(PhotoViewAct.class, intent).setup().get();
        // The viewer's pager holds one page per image.
        assertEquals(2, ((ViewPager) viewer.findViewById(ViewIds.viewPager)).getAdapter().getCount());

        tap(effect(SalmonButton.class, 1));
        intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewNewAct.class.getName(), intent.getComponent().getClassName());
        PhotoViewNewAct newViewer = Robolectric.buildActivity(PhotoViewNewAct.class, intent).setup().get();
        // The newer viewer opens on the first of two images.
        assertEquals("1/2", ((TextView) newViewer.findViewById(ViewIds.pageState)).getText().toString());
    }

    @Test
    public void mailButtonSendsTheModalsFields() throws Exception {
        page("page_m2_media");
        // The third button's mail carries the modal's to, cc and bcc lists, subject and text,
        // wrapped in a chooser.
        tap(effect(SalmonButton.class, 2));
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"editor@example.com", "reader@example.com"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[] {"cc@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertArrayEquals(new String[] {"bcc@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_BCC));
        assertEquals("旅行 第2期", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("推荐你读读这一期。", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void takePhotoButtonOpensTheCameraWithThePagesFrame() throws Exception {
        page("page_m2_media");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing before the camera screen opens.
        ShadowCamera.addCameraInfo(0, back);
        effect(SalmonTakePhotoController.class, 0).getChildAt(0).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(dir + "/photo_mask.png", intent.getStringExtra("pre_image_url"));
        assertEquals("封面自拍", intent.getStringExtra("pre_image_content"));

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        AutoFocusPreview preview = (AutoFocusPreview) camera.findViewById(ViewIds.autoFocusPreview);
        // Firing surfaceCreated on the preview is what gets the camera previewing.
        created(preview);
        assertTrue(Shadows.shadowOf(preview.getCamera()).isPreviewing());
        CameraOverlayView overlay = (CameraOverlayView) camera.findViewById(ViewIds.cameraOverlay);
        // The overlay image loads asynchronously, so the test waits for it before reading a pixel.
        waitFor(() -> overlay.bitmap != null);
        assertEquals(0xFFEF476F, overlay.bitmap.getPixel(0, 0)); // photo_mask.png
    }

    @Test
    public void shareButtonsReachShareManagerForMailAndSina() throws Exception {
        page("page_m2_media");
        // A login token an hour ahead lets the Sina share skip sign-in.
        activity.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
                .putString("token", "token").putLong("expiresTime", System.currentTimeMillis() + 3600000).commit();
        effect(SalmonShareButton.class, 0).performClick();
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The first share button sends share.jpg from the page folder and the share text by mail.
        assertEquals(Uri.fromFile(new File(dir, "share.jpg")), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("山海之间 http://example.com/1002", mail.getStringExtra(Intent.EXTRA_TEXT));

        effect(SalmonShareButton.class, 1).performClick();
        // muta shares to sina, then by mail; the last started comes first
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        Intent sina = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), sina.getComponent().getClassName());
        assertEquals("sina_weibo", sina.getStringExtra("type"));
        assertEquals(dir + "/share.jpg", sina.getStringExtra("picpath"));
        assertEquals("山海之间 http://example.com/1002", sina.getStringExtra("textinfo"));
    }

    /** The n-th effect of the page of exactly this class. */
    <T extends View> T effect(Class<T> type, int n) {
        // Matches the exact class, so subclasses do not count; n drops at each match and the match
        // seen when n is 0 is returned, so n 1 gives the second.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getClass() == type && n-- == 0) {
                return type.cast(page.getChildAt(i));
            }
        }
        throw new AssertionError(type + " not on the page");
    }

    /** The surface of the player view under parent comes up; returns the media player it opens. */
    ShadowMediaPlayer surface(ViewGroup parent) {
        // The count is taken before firing callbacks so the player returned is the one this
        // surface creates.
        int count = players.size();
        created((SurfaceView) parent.findViewById(Ids.salmonVideoView));
        return waitForPlayer(count);
    }

    static void created(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(view).getFakeSurfaceHolder();
        // The callbacks are copied first so a callback that adds or removes callbacks while
        // running does not disturb the loop.
        for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    ShadowMediaPlayer waitForPlayer(int index) {
        // A player counts only once it exists at that index and has a data source set.
        waitFor(() -> players.size() > index && players.get(index).getDataSource() != null);
        return players.get(index);
    }

    static DataSource source(String path) {
        // Built the same way the shadow keys its data sources, so equality checks compare like
        // with like.
        return DataSource.toDataSource(path);
    }

    static void tap(View view) {
        // A swipe that starts and ends at the same x is a tap.
        swipe(view, 5, 5);
        idle();
    }

    /**
     * Down, move to the midpoint, up at toX, all at y 5 and 40 ms in total; 400 to 100 passes
     * through 250.
     */
    static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) {
        // Up to 250 tries with a 20 ms real sleep each, about 5 s of real time, before the final
        // assertion fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
        idle(); // the players' listeners run on the main looper
    }
}
