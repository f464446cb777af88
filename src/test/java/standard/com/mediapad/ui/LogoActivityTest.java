/*
 * Robolectric tests of the launcher screen. Each launch resolves the manifest's launcher activity,
 * builds LogoActivity with that intent, and returns the intent of the next activity it starts,
 * which is either the guide or the shelf. setUp serves a content copy with its ads/startup folder
 * removed and starts the stub server on it. Both tests launch twice, because what they check is
 * how the first run differs from later ones.
 */
package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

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

import standard.com.mediapad.AppManager;
import standard.com.mediapad.StubServer;
import standard.com.mediapad.download2.FileUtils;
import stubs.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    ContentServer server;

    /** The stub serves no start-up ad, so only the guide flag decides the next screen. */
    @Before
    public void setUp() throws Exception {
        File content = StubServer.copyContent();
        // The folder is removed before the server starts, so no request during the test can find
        // it.
        FileUtils.deleteDir(new File(content, "ads/startup").getPath());
        server = StubServer.start(content);
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so stopping it here frees the next test's
        // server.
        server.stop();
    }

    /** Starts the activity the manifest's launcher intent names and waits for the screen it opens. */
    static Intent launchAndWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartupJobsTest.mountStorage();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The launcher must resolve to LogoActivity. Only the first match is read, so an empty
        // result fails with an index error instead.
        assertEquals(LogoActivity.class.getName(), found.get(0).activityInfo.name);
        launcher.setClassName(app, found.get(0).activityInfo.name);
        // setup() drives create, start and resume. nextStarted then idles the main looper until
        // the logo has started its successor, and by that point the logo must already be
        // finishing.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
        Intent next = StartupJobsTest.nextStarted();
        assertTrue(logo.isFinishing());
        return next;
    }

    @Test
    public void opensTheGuideOnceWhenItIsDue() throws Exception {
        AppManager.showGuide = true;
        assertEquals(GuideActivity.class.getName(), launchAndWait().getComponent().getClassName());
        // The second launch skips the guide, even though showGuide was set to true only before the
        // first launch, so the guide is shown once.
        assertEquals(BelvilioAct.class.getName(), launchAndWait().getComponent().getClassName());
    }

    @Test
    public void opensTheShelfWhenNoAdAndNoGuideIsDueAndAsksForTheShortcutOnFirstRunOnly() throws Exception {
        AppManager.showGuide = false;
        assertEquals(BelvilioAct.class.getName(), launchAndWait().getComponent().getClassName());
        // A second launch, whose target is not checked, must not send another install request, so
        // the count over both launches stays at 1.
        launchAndWait();
        int installs = 0;
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                installs++;
            }
        }
        assertEquals(1, installs);
        // shortcut_flag in AppManager.prefs is the stored proof that the shortcut was already
        // asked for.
        assertTrue(AppManager.prefs.getBoolean("shortcut_flag", false));
    }
}
