/*
 * Robolectric tests of the shelf activity's update check, each run against a stub content server
 * whose /init reply is built from update/version.properties. shelf() writes that reply and copies
 * the sample apk under the chosen name. It then starts the stub into the server field and only
 * after that builds the activity, so every test must call it before tearDown stops the server.
 * Tests then either wait for the dialog through updateDialog() and press its buttons with click(),
 * or, where no dialog is expected, wait on the recorded /init requests with checked().
 */
package standard.com.mediapad.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static standard.com.mediapad.ui.StartupJobsTest.mountStorage;
import static standard.com.mediapad.ui.StartupJobsTest.nextStarted;
import static standard.com.mediapad.ui.StartupJobsTest.waitFor;
import static standard.com.mediapad.ui.StartupJobsTest.write;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvilio.mmutils.dialogs.FinishingDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standard.com.mediapad.R;
import standard.com.mediapad.StubServer;
import stubs.server.ContentServer;

/** The shelf's update check against the stub, and the forced update (reply field important = 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class UpdateCheckTest {

    /**
     * Null until shelf() runs; tearDown stops it, so a test that never calls shelf() fails there.
     */
    ContentServer server;

    @Before
    public void setUp() {
        mountStorage();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the stub with the given update reply and opens the shelf (the app is version 1.0). */
    ActivityController<BelvilioAct> shelf(String important, String version) throws Exception {
        return shelf(important, version, "sample.apk");
    }

    /** As above, with the sample apk served under the given file name. */
    ActivityController<BelvilioAct> shelf(String important, String version, String apk) throws Exception {
        File content = StubServer.copyContent();
        // With the default name the source and target are the same file, and Files.copy then
        // completes without copying.
        Files.copy(new File(content, "update/sample.apk").toPath(), new File(content, "update/" + apk).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The stub answers /init with these fields and an update_url of /image/update/<apk>; apk
        // "sample" gives a URL with no extension, which the stub serves as
        // application/octet-stream.
        write(new File(content, "update/version.properties"),
                "important=" + important + "\nversion=" + version + "\nmemo=修复\napk=" + apk + "\n");
        // Started before the activity is built, so the shelf's first check finds it listening.
        server = StubServer.start(content);
        return Robolectric.buildActivity(BelvilioAct.class).setup();
    }

    static AlertDialog updateDialog() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs what the click posted, such as finishing the activity or
        // starting the installer, before the test asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the shelf's check to reach the stub and for anything it posts to run. */
    void checked(int times) throws Exception {
        waitFor(() -> server.requests("/init").size() == times);
        // The stub records a request before it writes the reply, so a matching count alone does
        // not mean the app has the answer yet; the sleep and the idle cover that gap.
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        shelf("2", "1.1.0");
        AlertDialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("最新版本：1.1.0", dialog.<TextView>findViewById(R.id.versionText).getText().toString());
    }

    @Test
    public void anUpdateWhoseFileNameHasNoExtensionStillDownloads() throws Exception {
        shelf("2", "1.1.0", "sample");
        click(updateDialog(), DialogInterface.BUTTON_POSITIVE);
        // The installer's type cannot come from the file name here, since "sample" has no
        // extension.
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
    }

    @Test
    public void theSameVersionShowsNoDialog() throws Exception {
        shelf("2", "1.0");
        checked(1);
        // Only meaningful after checked(1): without that wait, null would pass before the reply
        // had arrived.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anOrdinaryUpdateIsOfferedAtMostOnceAWeek() throws Exception {
        shelf("1", "1.1.0");
        AlertDialog first = updateDialog();
        click(first, DialogInterface.BUTTON_NEGATIVE);
        // A second shelf in the same test checks again; two /init requests confirm it asked, and
        // the latest dialog staying the first one shows it offered nothing new.
        Robolectric.buildActivity(BelvilioAct.class).setup();
        checked(2);
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusingAForcedUpdateClosesTheShelf() throws Exception {
        BelvilioAct shelf = shelf("3", "1.1.0").get();
        AlertDialog dialog = updateDialog();
        assertTrue(dialog instanceof FinishingDialog);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shelf.isFinishing());
    }

    @Test
    public void acceptingDownloadsTheApkAndStartsTheInstaller() throws Exception {
        ActivityController<BelvilioAct> controller = shelf("3", "1.1.0");
        click(updateDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The relative path assumes the tests run from the project root, where the unchanged
        // sample apk lives.
        assertArrayEquals(Files.readAllBytes(new File("stubs/content/update/sample.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertFalse(controller.get().isFinishing());
        // back from the installer without the new version: the shelf closes
        controller.pause().stop().restart();
        assertTrue(controller.get().isFinishing());
    }
}
