/*
 * Robolectric tests of ShareManager's share flows, each starting from a fresh activity and
 * ShareManager built in setUp, with a small file in the cache folder as the picture and a title as
 * the text. What a test stores beforehand (a login token, a saved account, an installed package)
 * decides whether a share opens the share screen or the sign-in path. openShareScreen takes the
 * intent ShareManager started, builds ShareActivity from it and checks its text, counter and
 * picture. post clicks the post button and waits for the toast. Tests then assert the failure
 * toast and that failed sign-ins leave no stored token or account.
 */
package com.belvilio.effect.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standard.com.mediapad.ui.StartupJobsTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belvilio.effect.ViewIds;
import com.belvilio.effect.share.ShareManager;
import com.belvilio.mmutils.AppEnv;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shares to the sign-in services. Their SDKs are stand-ins that sign in and send nothing, and
 * Douban and Instapaper are third-party hosts this machine cannot reach: each share goes through the
 * app's own code up to that point and the app's own handling of the refusal is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    Activity host;
    ShareManager shares;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        shares = new ShareManager(host);
        // The file holds only the four-byte PNG signature; the share only needs an existing file
        // at the path.
        File picture = new File(host.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
        }
        // The key is the picture path and the value the title; openShareScreen checks the path
        // comes back as "picpath" and the title inside the text.
        shares.shareInfo.setKey(picture.getPath());
        shares.shareInfo.setValue("封面自拍");
    }

    /** The share screen ShareManager opened, with the text and the picture it was given. */
    ShareActivity openShareScreen() throws Exception {
        // Shares may start the screen asynchronously, so this polls; peek leaves the intent queued
        // for getNextStartedActivity.
        waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(shares.shareInfo.getKey(), intent.getStringExtra("picpath"));
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        String text = screen.contentInput.getText().toString();
        assertTrue(text, text.contains("阅读：封面自拍，推荐给大家！"));
        // The counter shows what is left of 140 characters; a 20-character text gives "120".
        assertEquals(String.valueOf(140 - text.length()), screen.counterView.getText().toString());
        assertEquals(View.VISIBLE, screen.imageContainer.getVisibility());
        return screen;
    }

    /** Posts and waits for the toast the screen shows about it. */
    static String post(ShareActivity screen) throws Exception {
        // Cleared first so a toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        screen.findViewById(ViewIds.postButton).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void weiboPostsWithAStoredTokenReachTheStandInsAndReportTheirRefusal() throws Exception {
        // A token with an expiry an hour ahead in the login SDK's preferences lets shareToSina
        // skip sign-in and open the share screen.
        host.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit().putString("token", "sina")
                .putLong("expiresTime", System.currentTimeMillis() + 3600000L).commit();
        shares.shareToSina();
        ShareActivity sina = openShareScreen();
        assertEquals("分享失败", post(sina));
        // After the failed post the share button is still visible, so the user can try again.
        assertEquals(View.VISIBLE, sina.shareButton.getVisibility());

        // Saved tokens make startTencentAuth open the share screen directly.
        TokenStore.saveTokens(host, "token", "secret", TokenStore.TENCENT_TYPE);
        shares.startTencentAuth();
        assertEquals("分享失败", post(openShareScreen()));
    }

    @Test
    public void signInsTheStandInsRefuseStoreNothing() throws Exception {
        shares.shareToSina();
        // With no stored token the sign-in ends with the cancel toast and the token stays empty.
        assertEquals("Auth cancel", ShadowToast.getTextOfLatestToast());
        assertEquals("", host.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).getString("token", ""));

        shares.startTencentAuth();
        // Real sleep and a looper idle let the sign-in's asynchronous work finish before checking
        // that no dialog appeared and no token was saved.
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals("", TokenStore.loadTokens(host, TokenStore.TENCENT_TYPE)[0]);
        // its callback link opened from the browser, which gives no share type
        Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("weibo4android://OAuthActivity?oauth_token=t&oauth_verifier=v"))).setup();

        // Posting from this share screen offers a platform list; picking the first entry without
        // an account leaves no host preference stored.
        shares.shareToEvernote();
        openShareScreen().findViewById(ViewIds.postButton).performClick();
        AlertDialog platforms = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("印象笔记", platforms.getListView().getAdapter().getItem(0));
        Shadows.shadowOf(platforms).clickOnItem(0);
        assertFalse(AppEnv.instancePrefs.contains("evernote_host"));
    }

    @Test
    public void weixinNeedsTheAppAndItsStandInSendsNothing() throws Exception {
        shares.shareToWeixin();
        // Without the package installed the share stops at the toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Installing a package with that name is enough for the next share to open the share
        // screen.
        Shadows.shadowOf(host.getPackageManager()).installPackage(weixin);
        shares.shareToWeixin();
        assertEquals("分享失败", post(openShareScreen()));
    }

    @Test
    public void doubanAndInstapaperFailCleanlyWithoutTheirHosts() throws Exception {
        // Tokens go through AppEnv's shared editor with an expiry an hour ahead, so the share
        // screen opens without sign-in.
        AppEnv.instanceEditor.putString("douban_access_token", "a").putString("douban_user_id", "1")
                .putString("douban_refresh_token", "r")
                .putLong("douban_expires_in", System.currentTimeMillis() + 3600000L).commit();
        shares.shareToDouban();
        assertEquals("分享失败", post(openShareScreen()));

        AppEnv.instanceEditor.putString("instapaper_username", "reader@example.com")
                .putString("instapaper_password", "pw").commit();
        shares.shareToInstapaper();
        assertEquals("分享失败", post(openShareScreen()));
        // The failed post leaves the saved username in place.
        assertEquals("reader@example.com", AppEnv.instancePrefs.getString("instapaper_username", ""));
    }

    @Test
    public void anInstapaperLoginTheHostRefusesStoresNoAccount() throws Exception {
        shares.shareToInstapaper();
        ShareActivity screen = openShareScreen();
        // With no saved account, posting opens the login screen instead of sending.
        screen.findViewById(ViewIds.postButton).performClick();
        Intent login = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(InstapaperLoginAct.class.getName(), login.getComponent().getClassName());

        InstapaperLoginAct form = Robolectric.buildActivity(InstapaperLoginAct.class, login).setup().get();
        form.emailField.setText("reader@example.com");
        form.passwordField.setText("pw");
        // A refused login shows the failure toast and stores no username.
        form.signUpButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(AppEnv.instancePrefs.contains("instapaper_username"));
    }
}
