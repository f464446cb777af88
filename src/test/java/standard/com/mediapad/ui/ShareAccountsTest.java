/*
 * A Robolectric test of the share accounts page reached from the shelf's menu. It builds
 * BelvilioAct directly, without going through the launcher, and then presses the bind, logout and
 * unbind buttons in turn, checking the toast, the dialog titles and the stored tokens. Each step
 * plants the state the next button acts on, so the steps must keep their order.
 */
package standard.com.mediapad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvilio.effect.weibo.TokenStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.res.values.IdRes;
import standard.com.mediapad.StubServer;
import stubs.server.ContentServer;

/** The main menu's share accounts page on the shelf. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ShareAccountsTest {

    ContentServer server;

    @Before
    public void setUp() throws Exception {
        StartupJobsTest.mountStorage();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String latestDialogTitle() {
        // Idling first lets a dialog posted to the main looper be created. The cast fails if the
        // latest dialog is not an AlertDialog.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void theShareAccountsPageBindsLogsOutAndUnbinds() throws Exception {
        BelvilioAct shelf = Robolectric.buildActivity(BelvilioAct.class).setup().get();
        shelf.findViewById(IdRes.menuButton).performClick();
        shelf.shareDialog.findViewById(IdRes.share_button).performClick();

        // Sina's sign-in (a stand-in) answers cancelled: nothing is stored.
        shelf.shareDialog.findViewById(IdRes.sina_button).performClick();
        // The cancelled sign-in must show this toast and store no token.
        assertEquals("Auth cancel", ShadowToast.getTextOfLatestToast());
        // A sign-in that succeeds announces itself by broadcast; the shelf shows the success dialog.
        shelf.sendBroadcast(new Intent("com.belvilio.effect.action.weibo.sina.bind_success"));
        assertEquals("微博绑定成功", latestDialogTitle());

        // A token is planted in these preferences so that logout has something to remove, and the
        // check below proves the key is gone.
        shelf.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
        shelf.shareDialog.findViewById(IdRes.logout_button).performClick();
        assertEquals("已解除绑定", latestDialogTitle());
        assertFalse(shelf.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).contains("token"));

        // After unbind, the first loaded value for this type is an empty string rather than null.
        TokenStore.saveTokens(shelf, "t", "s", TokenStore.TENCENT_TYPE);
        shelf.shareDialog.findViewById(IdRes.unbind_button).performClick();
        assertEquals("", TokenStore.loadTokens(shelf, TokenStore.TENCENT_TYPE)[0]);
    }
}
