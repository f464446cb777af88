/*
 * Starts the app. onCreate fills static fields that every screen reads directly: the context, the
 * preferences and one shared editor, a main-thread Handler, and the server URLs, which go into
 * this class and into the effect library's and push module's statics. It also sets the version
 * name and creates the one DownloadManagerImpl that getStorage returns. The remaining fields are
 * shelf, reader and ad state that screens write and read themselves. Fields set in onCreate are
 * null until onCreate has run.
 */
package standard.com.mediapad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import com.belvilio.effect.bean.Content;
import com.belvilio.mmutils.AppEnv;
import com.belvilio.mmutils.push.PushConstants;
import com.tellenix.NotificationDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standard.com.mediapad.bean.PageRecord;
import standard.com.mediapad.download.DownloadManager;
import standard.com.mediapad.download.DownloadManagerImpl;

/**
 * The application: global state shared by the screens, the preferences, the server addresses
 * (string resources in values/settings.xml) and the single download manager.
 */
public class AppManager extends Application {

    /** Lock held around every database access. */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Holds the application context, which lives as long as the process, so screens can keep it
     * without holding an Activity.
     */
    public static Context appContext;
    public static SharedPreferences prefs;
    /**
     * A single editor is shared by every caller. Edits from different screens collect in it and
     * reach storage only when one of them calls commit() or apply(), which saves all pending edits
     * together.
     */
    public static SharedPreferences.Editor prefsEditor;
    /** Handler of the main thread. */
    public static Handler handler;
    public static Intent launchIntent;

    // server addresses
    public static String homeUrl;
    public static String startupUrl;
    public static String coverUrl;
    public static String settingUrl;
    public static String feedbackUrl;
    public static String uploadUrl;
    public static String initUrl;
    public static String landscapeWebUrl;
    public static String portraitWebUrl;
    public static String loopAdUrl;
    public static String logUrl;
    public static String mediakitUrl;
    public static String xmppHost;

    /**
     * Both hold the package's versionName after onCreate. If the package lookup throws, both stay
     * null and start-up continues.
     */
    public static String version;
    public static String versionName;

    /** The magazines of the shelf. */
    public static List<PageRecord> bookList = new ArrayList<PageRecord>();
    public static List contentList;
    /** Stories and cyclic covers of each magazine, by magazine id. */
    public static HashMap<String, List> tokenCache = new HashMap<String, List>();
    public static HashMap<String, List> userCache = new HashMap<String, List>();

    // reader: page index to thumb group, page index to thumb view, group to section title
    public static SparseArray<Integer> pageCache = new SparseArray<Integer>();
    public static SparseArray<View> pendingCache = new SparseArray<View>();
    public static SparseArray<String> bookCache = new SparseArray<String>();
    /** Page shown by the reader. */
    public static int pageIndex;
    public static float scrollOffset;
    public static Object activeItem;

    // start-up ad: the page, its display time in seconds, hideADView and reactive
    public static Content currentContent;
    public static float fontScale;
    public static String statusW;
    public static String statusY;

    public static boolean showGuide = true;
    /** Whether the loop ad of the shelf is shown. */
    public static boolean running = true;
    public static int densityDpi;
    /**
     * counterM, counterN and counterO are cleared together by resetCounters; this class never
     * increments them.
     */
    public static int counterM;
    public static int counterN;
    public static int counterO;

    /**
     * Created in onCreate and exposed only as the DownloadManager interface through getStorage,
     * which returns null if called before onCreate.
     */
    private static DownloadManagerImpl storage;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        prefs = getSharedPreferences("mediapad", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Bound to the main looper, so a Runnable posted from a download or network thread runs on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // before PushConstants is first used: its actions are made from AppEnv.packageName
        AppEnv.init(appContext, com.belvilio.effect.AppConfig.appName, "mediapad", com.belvilio.effect.AppConfig.sku);
        // Each URL is resolved once here, with the configuration current at start; later reads of
        // these fields do not go back to the resources.
        homeUrl = getString(R.string.home_url);
        startupUrl = getString(R.string.startup_url);
        coverUrl = getString(R.string.cover_url);
        settingUrl = getString(R.string.setting_url);
        feedbackUrl = getString(R.string.feedback_url);
        uploadUrl = getString(R.string.upload_url);
        initUrl = getString(R.string.init_url);
        landscapeWebUrl = getString(R.string.landscape_web_url);
        portraitWebUrl = getString(R.string.portrait_web_url);
        loopAdUrl = getString(R.string.loop_ad_url);
        logUrl = getString(R.string.app_log);
        mediakitUrl = getString(R.string.mediakit_url);
        xmppHost = getString(R.string.xmpp_host);
        // These three values are written into the effect library's AppConfig statics rather than
        // into this class, so code in that library can read them without AppManager.
        com.belvilio.effect.AppConfig.buttonClickUrl = getString(R.string.button_click_url);
        com.belvilio.effect.AppConfig.flowUrl = getString(R.string.flow_url);
        com.belvilio.effect.AppConfig.emailShareUrl = getString(R.string.email_share_url);
        // Writing this field loads PushConstants, so the line must stay below AppEnv.init.
        PushConstants.pushUrl = getString(R.string.push_url);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        storage = new DownloadManagerImpl(appContext);
        // Hands the app icon and NotificationDetailsActivity to AppEnv for push notifications; it
        // runs last, after the push URL is set.
        AppEnv.setPushConfig(R.drawable.appIcon, NotificationDetailsActivity.class);
    }

    public static DownloadManager getStorage() {
        return storage;
    }

    public static void resetCounters() {
        counterM = 0;
        counterN = 0;
        counterO = 0;
    }
}
