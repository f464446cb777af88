/*
 * Exercises the cover selfie screens under Robolectric with native graphics, so bitmaps are really
 * drawn and compressed; setUp starts the stub content server and mounts storage. FramedCamera,
 * registered as a shadow in @Config, makes takePicture hand a real JPEG to the jpeg callback, so
 * the compose-and-save path has image data to work with. Each test starts from
 * CoverTakephotoActivity, whose cover list fills in after a thread finishes (waitForCovers). It
 * then builds by hand the activity that screen launches from the captured Intent: mCameraActivity
 * for a framed photo, CoverCombinationActivity for a gallery photo. Results are checked on disk,
 * in toasts, in broadcasts and in the outgoing share intent.
 */
package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standard.com.mediapad.ui.StartupJobsTest.mountStorage;
import static standard.com.mediapad.ui.StartupJobsTest.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belvilio.effect.AppConfig;
import com.belvilio.effect.ViewIds;
import com.belvilio.effect.activity.mCameraActivity;
import com.belvilio.effect.view.AutoFocusPreview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import standard.com.mediapad.StubServer;
import standard.com.mediapad.bean.CoverInfo;
import stubs.server.ContentServer;

/** The cover selfie: the cover list, a photo in the cover frame, a gallery photo under a cover. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = CoverSelfieTest.FramedCamera.class)
public class CoverSelfieTest {

    /** Robolectric's camera shadow, handing a JPEG frame to the picture callback (its own hands none). */
    @Implements(Camera.class)
    public static class FramedCamera extends ShadowCamera {
        /**
         * Robolectric injects the Camera being shadowed; it is passed back to the picture callback
         * as its camera argument.
         */
        @RealObject
        Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // A blank 60x80 ARGB_8888 bitmap compressed as JPEG at quality 90; shutter and raw
            // callbacks are never called, only jpeg.
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, frame);
            jpeg.onPictureTaken(frame.toByteArray(), camera);
        }
    }

    ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        mountStorage();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Idles the main looper until the cover grid has an adapter (the list comes from a thread). */
    static ListAdapter waitForCovers(CoverTakephotoActivity activity) throws Exception {
        waitFor(() -> activity.photoGrid.getAdapter() != null);
        // Read again after the wait, once the adapter is set.
        return activity.photoGrid.getAdapter();
    }

    /** From the shelf's 拍照 button, in landscape and then in portrait, the first cover cell is laid out in the window. */
    @Test
    public void theCoverListShowsTheServersCovers() throws Exception {
        BelvilioAct shelf = ShelfTest.openShelf();
        // Each orientation opens the screen afresh, so the assertion after the loop expects two
        // /covers requests, one per opening.
        for (String qualifiers : new String[] { "w1280dp-h800dp-land-mdpi", "w800dp-h1280dp-port-mdpi" }) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            shelf.findViewById(app.res.values.IdRes.takePhotoButton).performClick();
            // The shelf's click only starts an Intent; the helpers take that Intent and build the
            // activity from it.
            CoverTakephotoActivity activity = StartupJobsTest.open(StartupJobsTest.nextStarted(), CoverTakephotoActivity.class);
            ListAdapter covers = waitForCovers(activity);
            // The adapter is set from another thread; idling lets the grid lay out its cells,
            // without which getChildAt(0) can be null.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            View cell = activity.photoGrid.getChildAt(0);
            // The qualifiers string is the message, naming the orientation that failed.
            assertTrue(qualifiers, cell != null && cell.getGlobalVisibleRect(new Rect()));
            // A cell's texts are the cover title taken from the adapter item, then the labels 拍照
            // and 相册, in that order.
            assertEquals("[" + ((CoverInfo) covers.getItem(0)).getTitle() + "][拍照][相册]", ShelfTest.texts(cell));
            String shown = ShelfTest.texts(activity.photoGrid);
            assertTrue(shown, shown.contains("[封面自拍 1]") && shown.contains("[封面自拍 2]"));
        }
        assertEquals(2, server.requests("/covers").size());
    }

    @Test
    public void aPhotoTakenInTheCoverFrameIsComposedAndSaved() throws Exception {
        // Registers a front-facing camera under id 0, so the camera screen finds a camera to use.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        CoverTakephotoActivity covers = Robolectric.buildActivity(CoverTakephotoActivity.class).setup().get();
        GridView grid = covers.photoGrid;
        // getView with a null convertView inflates a new cell for item 0; clicking its
        // cover_subtitle starts the camera screen.
        waitForCovers(covers).getView(0, null, grid).findViewById(app.res.table.IdRes.cover_subtitle).performClick();
        Intent camera = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The cover text travels to the camera screen in the pre_image_content extra.
        assertEquals("封面自拍 1 封面自拍", camera.getStringExtra("pre_image_content"));

        final mCameraActivity activity = Robolectric.buildActivity(mCameraActivity.class, camera).setup().get();
        AutoFocusPreview preview = (AutoFocusPreview) activity.findViewById(ViewIds.autoFocusPreview);
        // Called directly so the preview sets up the camera that getCamera returns below.
        preview.surfaceCreated(preview.getHolder());
        final com.belvilio.effect.view.CameraOverlayView overlay =
                (com.belvilio.effect.view.CameraOverlayView) activity.findViewById(ViewIds.cameraOverlay);
        // The overlay draws the cover frame; the steps below need its bitmap loaded.
        waitFor(() -> overlay.bitmap != null);
        // The test relies on this order: a flipButton click, a successful autofocus callback on
        // the preview's camera, then a second click; after it the share dialog is the latest
        // dialog.
        activity.findViewById(ViewIds.flipButton).performClick();
        Shadows.shadowOf(preview.getCamera()).invokeAutoFocusCallback(true, preview.getCamera());
        activity.findViewById(ViewIds.flipButton).performClick();

        ListView shareList = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ViewIds.listView);
        // Item 1 of the share list is the save entry, as the toast checked below shows.
        shareList.performItemClick(null, 1, shareList.getAdapter().getItemId(1));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("图片已保存至 "));
        // The toast is the fixed prefix followed by the file path; stripping the prefix leaves the
        // path of the saved copy.
        File copy = new File(saved.substring("图片已保存至 ".length()));
        assertTrue(copy.length() > 0);
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent carries the saved file's URI as its data.
        assertEquals(android.net.Uri.fromFile(copy), sent.get(sent.size() - 1).getData());
        // Exactly one composite image is written.
        assertEquals(1, new File(AppConfig.compositeDir).list().length);
    }

    @Test
    public void aPickedGalleryPhotoIsCombinedSavedAndMailed() throws Exception {
        // Inserts a 40x30 bitmap into MediaStore and parses the returned content URI string, to
        // hand back later as the picked photo.
        android.net.Uri picked = android.net.Uri.parse(android.provider.MediaStore.Images.Media.insertImage(
                RuntimeEnvironment.getApplication().getContentResolver(),
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "picked", ""));
        CoverTakephotoActivity covers = Robolectric.buildActivity(CoverTakephotoActivity.class).setup().get();
        // cover_count in cell 1 starts a chooser; its EXTRA_INTENT holds the ACTION_GET_CONTENT
        // request.
        waitForCovers(covers).getView(1, null, covers.photoGrid).findViewById(app.res.table.IdRes.cover_count).performClick();
        Intent pick = Shadows.shadowOf(covers).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Delivers the picked URI as the result of that request; idling lets the activity handle
        // it and start the combination screen.
        Shadows.shadowOf(covers).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent combine = Shadows.shadowOf(covers).getNextStartedActivity();
        // back_url is a path to a non-empty file written from the picked image.
        assertTrue(new File(combine.getStringExtra("back_url")).length() > 0);

        final CoverCombinationActivity activity = Robolectric.buildActivity(CoverCombinationActivity.class, combine).setup().get();
        // Confirming before both images are loaded would compose nothing, so the test waits for
        // both drawables.
        waitFor(() -> activity.frontImage.getDrawable() != null && activity.backImage.getDrawable() != null);
        activity.confirmButton.performClick();
        ListView shareList = (ListView) activity.popupDialog.findViewById(app.res.values.IdRes.shareList);
        // Item 0 of the share list is the mail entry.
        shareList.performItemClick(null, 0, shareList.getAdapter().getItemId(0));
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity is a chooser; the ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        File saved = new File(((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The composed image is saved directly in AppConfig.savePath.
        assertEquals(new File(AppConfig.savePath), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }
}
