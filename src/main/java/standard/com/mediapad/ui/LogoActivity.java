/*
 * Splash screen that prepares app-wide state while it shows an orientation-specific background.
 * onCreate sets shared scale factors, counters and density on AppManager and SizeScaler. It then
 * starts background work: a log upload on a single-thread executor when the network is up, a
 * startup-ad handler on its own looper thread, and a delay thread. The first launch also rebuilds
 * the home-screen shortcut. startNextActivity chooses and opens the following screen. onDestroy
 * interrupts the delay thread.
 */
package standard.com.mediapad.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import com.belvilio.effectX.image.SizeScaler;
import standard.com.mediapad.R;
import standard.com.mediapad.config.AppConfig;
import standard.com.mediapad.config.LayoutDimens;
import standard.com.mediapad.config.VersionType;
import standard.com.mediapad.download2.ShortcutHelper;
import standard.com.mediapad.download2.Logger;
import standard.com.mediapad.download2.NetworkChecker;
import standard.com.mediapad.AppManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * logo loading Activity
 */
public class LogoActivity extends BaseAct {

    /**
     * Set in onCreate; the later local variable of the same name shadows it there.
     */
    int orientation;
    /**
     * Kept so onDestroy can interrupt it if the activity is destroyed early.
     */
    private Thread startupThread;

    private NetworkChecker adChecker;

    Handler handler = new Handler();

    /**
     * The thread must be started before its looper is read, because getLooper returns null for a
     * thread that is not alive.
     */
    HandlerThread adHandlerThread = new HandlerThread(
    "startupAD_HandlerThread");

    private int screenWidth2;

    /**
     * Runs the log upload off the main thread; a single worker runs any queued tasks one after
     * another.
     */
    public ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_ui);

        Logger.logError("start logoActivity");

        orientation = getResources().getConfiguration().orientation;
        // Scales against an 800-pixel reference, e.g. a landscape width of 1280 gives scaleFirst
        // 1.6. Only the factor for the current orientation is updated, and any other orientation
        // updates neither.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SizeScaler.scaleFirst = (float) LayoutDimens.screenWidth / (float) 800;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            SizeScaler.scaleSecond = (float) LayoutDimens.screenHeight / (float) 800;
        }

        AppManager.counterM = 0;
        AppManager.counterN = 0;
        AppManager.counterO = 0;

        String androidVersion = android.os.Build.VERSION.RELEASE;
        if (androidVersion != null) {
            if (androidVersion.equals("")) {

            } else {

            }
        }

        // The screen width is kept in a field and the density dpi is published globally through
        // AppManager.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth2 = dm.widthPixels;
        int screenHeight2 = dm.heightPixels;
        float density = dm.density;
        AppManager.densityDpi = dm.densityDpi;

        // BitmapFactoryOptions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false decodes at the resource's own pixel size with no density scaling;
        // ARGB_8888 keeps full colour.
        options.inDither = false;
        options.inScaled = false;
        options.inSampleSize = 1;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bmp = null;
        final int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bmp = BitmapFactory.decodeResource(this.getResources(),
                                               R.drawable.bg_startup_h, options);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            bmp = BitmapFactory.decodeResource(this.getResources(),
                                               R.drawable.bg_startup, options);
        }

        // bmp stays null for orientations other than landscape or portrait, and then the layout
        // keeps its default background.
        if (bmp != null && !bmp.isRecycled()) {
            final BitmapDrawable bmpDra = new BitmapDrawable(bmp);
            this.findViewById(R.id.logo_layout).setBackgroundDrawable(bmpDra);
        }

        adChecker = new NetworkChecker(this, null);
        // The upload is queued only when a network is available.
        if (adChecker.isNetworkAvailable()) {
            singleExecutor.execute(new LogUploadRunnable(this));
        }

        adHandlerThread.start();
        StartUpAdHandler adSourceResHandler = new StartUpAdHandler(this,
                                                                   adHandlerThread.getLooper());
        // An empty message is enough to start the ad handler's work on the background looper.
        adSourceResHandler.sendMessage(adSourceResHandler.obtainMessage());

        startupThread = new LogoDelayThread(this);
        startupThread.start();

        final Boolean shortcutFlag = Boolean.valueOf(AppManager.prefs
                .getBoolean("shortcut_flag", false));
        // The flag is committed before the shortcut is rebuilt, so the remove-then-add runs once
        // for the stored preferences. Removing first avoids a duplicate icon.
        if (!shortcutFlag) {
            AppManager.prefsEditor
                    .putBoolean("shortcut_flag", true)
                    .commit();
            final ShortcutHelper shortcutHelper = new ShortcutHelper(
                    AppManager.appContext);
            // delete shortcut
            shortcutHelper.removeShortcut();
            // add shortcut
            shortcutHelper.addShortcut();
        }

    }

    /**
     * Opens the screen that follows the logo and closes this one.
     */
    static void startNextActivity(LogoActivity activity) {
        Intent intent;
        // Checks run in this order: the media-kit build, then the ad condition, then the guide.
        // Clearing showGuide in memory stops the guide from showing again in this process.
        if (AppConfig.versionType == VersionType.VERSION_TYPE_MEDIA_KIT) {
            intent = new Intent(activity, MediaKitActivity.class);
        } else if (AppManager.currentContent != null && AppManager.fontScale > 0.0F
                && AppManager.statusW.equals("NO")) {
            intent = new Intent(activity, StartUpADActivity.class);
        } else if (AppManager.showGuide) {
            AppManager.showGuide = false;
            intent = new Intent(activity, GuideActivity.class);
        } else {
            intent = new Intent(activity, BelvilioAct.class);
        }
        // finish removes the splash from the back stack, so Back does not return to it.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        if (startupThread != null) {
            startupThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns the text after the first aOpen up to the next newline. For example, "a=1\nb=2\n"
     * with "b=" gives "2". A missing newline after the marker throws
     * StringIndexOutOfBoundsException.
     */
    static String extractBetween(String aResponse, String aOpen) {
        return aResponse.substring(aResponse.indexOf(aOpen) + aOpen.length(),
                                   aResponse.indexOf("\n", aResponse.indexOf(aOpen)));
    }

}
