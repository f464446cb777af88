package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowEnvironment;

import standard.com.mediapad.AppManager;
import standard.com.mediapad.StubServer;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    ContentServer server;

    /** The stub serves no start-up ad, so only the guide flag decides the next screen. */
    @Before
    public void setUp() throws Exception {
        File content = StubServer.copyContent();
        for (File file : new File(content, "ads/startup").listFiles()) {
            deleteTree(file);
        }
        server = StubServer.start(content);
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the activity the manifest's launcher intent names and waits for the screen it opens. */
    static Intent launchAndWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(LogoActivity.class.getName(), found.get(0).activityInfo.name);
        launcher.setClassName(app, found.get(0).activityInfo.name);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null) {
                assertTrue(logo.isFinishing());
                return next;
            }
        }
        throw new AssertionError("the logo screen opened nothing");
    }

    @Test
    public void opensTheShelfWhenNoAdAndNoGuideIsDue() throws Exception {
        AppManager.showGuide = false;
        assertEquals(BelvilioAct.class.getName(), launchAndWait().getComponent().getClassName());
    }

    @Test
    public void opensTheGuideOnceWhenItIsDue() throws Exception {
        AppManager.showGuide = true;
        assertEquals(GuideActivity.class.getName(), launchAndWait().getComponent().getClassName());
        assertEquals(BelvilioAct.class.getName(), launchAndWait().getComponent().getClassName());
    }

    @Test
    public void asksForTheShortcutOnFirstRunOnly() throws Exception {
        AppManager.showGuide = false;
        launchAndWait();
        launchAndWait();
        int installs = 0;
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                installs++;
            }
        }
        assertEquals(1, installs);
        assertTrue(AppManager.prefs.getBoolean("shortcut_flag", false));
    }
}
