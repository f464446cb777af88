/*
 * Checks the shelf screen's dialogs against a stub server: the menu with its disclaimer, rating,
 * help, contact, guide and update entries, the feedback form, the recommended grid, the sort and
 * gesture dialogs, and the QR scan dialog fed fake camera frames. setUp mounts storage, starts the
 * stub and builds the shelf, then dismisses the update alert its startup check raises, so each
 * test starts with no alert showing. open clicks a shelf button and returns the newest dialog,
 * which must be showing; qrFrame and focusAndShow drive the scanner through Robolectric's camera
 * shadow.
 */
package standard.com.mediapad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standard.com.mediapad.ui.StartupJobsTest.mountStorage;
import static standard.com.mediapad.ui.StartupJobsTest.nextStarted;
import static standard.com.mediapad.ui.StartupJobsTest.waitFor;
import static standard.com.mediapad.ui.StartupJobsTest.write;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvilio.effect.AppConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.time.Duration;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.R;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.ui.BelvilioAct;
import standard.com.mediapad.ui.GuideActivity;
import stubs.server.ContentServer;

/** The shelf's menu, feedback form, recommended grid and QR scan, against the stub. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MenuTest {

    ContentServer server;
    BelvilioAct shelf;

    @Before
    public void setUp() throws Exception {
        mountStorage();
        server = StubServer.start();
        shelf = Robolectric.buildActivity(BelvilioAct.class).setup().get();
        // the shelf's own update check finds the stub's newer version: put its dialog away
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the main looper after the click so the dialog's show is processed before the latest
     * dialog is read and checked.
     */
    Dialog open(int button) {
        shelf.findViewById(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void theMenuRunsItsEntries() throws Exception {
        ShareMenuDialog menu = (ShareMenuDialog) open(R.id.menuButton);
        // The menu fills its name view and grid from the stub in the background, so the test waits
        // for the stub's 1.1.0 and a grid adapter before going on.
        waitFor(() -> "1.1.0".equals(menu.nameView.getText().toString()) && menu.gridView.getAdapter() != null);
        assertEquals(AppManager.version, menu.<TextView>findViewById(R.id.version_view).getText().toString());
        // A file in the cache folder lets the disclaimer be checked: confirming its alert must
        // delete the file.
        File cached = write(new File(AppConfig.cachePath, "cover.jpg"), "x");
        menu.findViewById(R.id.disclaimer_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        menu.findViewById(R.id.rate_button).performClick();
        // Rating starts a chooser whose wrapped intent must open the market page for the app's
        // package.
        assertEquals("market://details?id=standard.com.mediapad",
                nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());
        ViewFlipper flipper = menu.findViewById(R.id.flipper);
        menu.findViewById(R.id.help_button).performClick();
        // Help and contact switch the flipper to children 2 and 3; contact also loads the
        // landscape web URL into the web view.
        assertEquals(2, flipper.getDisplayedChild());
        menu.findViewById(R.id.contact_button).performClick();
        assertEquals(3, flipper.getDisplayedChild());
        assertEquals(AppManager.landscapeWebUrl, Shadows.shadowOf(
                (android.webkit.WebView) menu.findViewById(R.id.web_view)).getLastLoadedUrl());
        menu.findViewById(R.id.guide_button).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Clicking the first grid cell must open the stub's portrait contact page.
        menu.gridAdapter.getView(0, null, menu.gridView).performClick();
        assertEquals(server.baseUrl() + "/contact_portrait", nextStarted().getDataString());
        // The update check must raise a new alert, detected by comparing with the alert already
        // there, and the stub must have seen exactly one /upload request.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        menu.findViewById(R.id.check_update_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals(1, server.requests("/upload").size());
    }

    @Test
    public void feedbackIsCheckedThenPostedToTheStub() throws Exception {
        ShareMenuDialog menu = (ShareMenuDialog) open(R.id.menuButton);
        menu.findViewById(R.id.help_button).performClick();
        // The name field's text is posted as the feedback content. An e-mail without a domain must
        // be refused with the invalid-e-mail toast before anything is sent.
        menu.nameField.setText("读者");
        menu.emailField.setText("reader@");
        menu.phoneField.setText("13812345678");
        menu.findViewById(R.id.submit_button).performClick();
        assertEquals(shelf.getString(R.string.emailInvalid), ShadowToast.getTextOfLatestToast());
        menu.emailField.setText("reader@example.com");
        menu.findViewById(R.id.submit_button).performClick();
        waitFor(() -> shelf.getString(R.string.feedback_submit_success).equals(ShadowToast.getTextOfLatestToast()));
        // The test expects the three fields as request parameters, one stored feedback file in the
        // stub's data folder, and a cleared form after success.
        ContentServer.Request posted = server.requests("/feedback").get(0);
        assertEquals("读者", posted.params.get("content"));
        assertEquals("reader@example.com", posted.params.get("user_email"));
        assertEquals("13812345678", posted.params.get("user_tel"));
        assertEquals(1, new File(server.dataDir(), "feedback").list().length);
        assertEquals("", menu.nameField.getText().toString());
    }

    @Test
    public void theGridSortAndGestureDialogsOpenAndClose() throws Exception {
        GridDialog grid = (GridDialog) open(R.id.settingsButton);
        waitFor(() -> grid.gridView.getAdapter() != null);
        // The stub's grid has two entries; the second must open the landscape contact page.
        assertEquals(2, grid.adapter.getCount());
        grid.adapter.getView(1, null, grid.gridView).performClick();
        assertEquals(server.baseUrl() + "/contact_landscape", nextStarted().getDataString());
        Dialog sort = open(R.id.sortButton);
        assertTrue(sort instanceof MultiButtonDialog);
        sort.findViewById(R.id.button_close).performClick();
        assertFalse(sort.isShowing());
        View gesture = shelf.findViewById(R.id.gestureArea);
        // A down and an up at the same spot 50 ms apart make a tap on the gesture area, which must
        // open the animated about dialog.
        long now = SystemClock.uptimeMillis();
        gesture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        gesture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AnimatedDialog && about.isShowing());
        about.findViewById(R.id.btn_close).performClick();
        assertFalse(about.isShowing());
    }

    /** A preview frame (NV21: the luminance plane, then chroma) showing text as a QR code. */
    static byte[] qrFrame(String text, int width, int height) throws Exception {
        // Only the luminance plane is written, 0 for dark modules and 255 for light ones, while
        // the chroma half stays zeroed. For 640×480 the frame has 460800 bytes: 307200 of
        // luminance and 153600 of chroma.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    /** Lets the focus loop ask for focus, reports success and hands the camera's next frame over. */
    static void focusAndShow(Camera camera, byte[] frame) {
        // Five seconds of looper time lets the focus loop's delayed request run before success and
        // the frame are handed to the callbacks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Shadows.shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void theScanDialogDecodesAQrCodeFromThePreview() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera registered at index 0 gives the dialog a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        ScanDialog scan = (ScanDialog) open(R.id.filterButton);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(
                (SurfaceView) scan.findViewById(R.id.scanPreviewSurface)).getFakeSurfaceHolder();
        // Calling each callback's surfaceCreated stands in for the surface appearing, after which
        // the preview must be running.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = scan.camera;
        assertTrue(Shadows.shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank frame of the preview size (width × height × 3/2 bytes) holds no code, so
        // scanning must go on with an empty result.
        focusAndShow(camera, new byte[size.width * size.height * 3 / 2]);
        assertTrue(scan.scanning);
        assertEquals("", scan.result);
        String link = "http://127.0.0.1/news";
        // A frame carrying the link as a QR code must stop the preview and show the link after the
        // result prefix.
        focusAndShow(camera, qrFrame(link, size.width, size.height));
        assertEquals(shelf.getString(R.string.scanResultPrefix) + link, scan.resultText.getText().toString());
        assertFalse(Shadows.shadowOf(camera).isPreviewing());
        // The link button must open the link; rescan must restart the preview and clear the result
        // text.
        scan.findViewById(R.id.scanLinkButton).performClick();
        assertEquals(link, nextStarted().getDataString());
        scan.findViewById(R.id.scanRescanButton).performClick();
        assertTrue(Shadows.shadowOf(camera).isPreviewing());
        assertEquals("", scan.resultText.getText().toString());
    }
}
