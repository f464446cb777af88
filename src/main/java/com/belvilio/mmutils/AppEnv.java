/*
 * Process-wide static store of the app environment. init must run with a Context before
 * getAppContext or the preference fields are used; until then they are null and needsInit stays
 * true. init records the context and opens two private SharedPreferences files with shared
 * editors. It also captures display metrics, package name, version and device identifiers.
 * assertNotMainThread guards blocking work such as the update check, and setPushConfig forwards
 * notification settings to PushConstants.
 */
package com.belvilio.mmutils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.belvilio.mmutils.push.PushConstants;

public final class AppEnv {
	static public SharedPreferences instancePrefs;
	static public SharedPreferences.Editor instanceEditor;

	static public SharedPreferences imagePrefs;
	static public SharedPreferences.Editor imageEditor;

	/**
	 * Logger reads this once when its class loads to decide whether it logs; init sets it false.
	 */
	public static boolean needsInit = true;

	public static String logTag = "belvilio";
	public static String appName = "";
	public static float density;
	/**
	 * Holds this default until init copies the display's densityDpi.
	 */
	public static int densityDpi = 160;
	public static int screenHeight;
	public static int screenWidth;
	public static int widthScale = 1;
	public static int heightScale = 1;
	public static String appKey = "";
	public static String versionName = "";
	public static String packageName = "";
	public static String deviceId = "";
	public static String macAddress = "";

	static public Intent pushIntent;

	private static Context appContext = null;

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * 设置推送通知的图标和Activity
	 */
  public static void setPushConfig(int resId, Class<?> activityClass) {
    PushConstants.notificationIcon = resId;
    PushConstants.notificationActivity = activityClass;

  }

	public static void init(Context context, String appName_, String logTag_, String appKey) {
		// The context is kept in a static field for the life of the process and returned by
		// getAppContext.
		appContext = context;

		needsInit = false;

		logTag = logTag_;

		// Each editor is created once and reused; changes made through it persist only when the
		// caller commits or applies them.
		instancePrefs = appContext.getSharedPreferences("sp_instance", Context.MODE_PRIVATE);
		instanceEditor = instancePrefs.edit();

		imagePrefs = appContext.getSharedPreferences("sp_image", Context.MODE_PRIVATE);
		imageEditor = imagePrefs.edit();

		appName = appName_;

		// The freshly created DisplayMetrics is immediately replaced by the resources' own metrics
		// object.
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		densityDpi = dm.densityDpi;
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		AppEnv.appKey = appKey;

		//初始化包名、版本号、设备id和mac地址
    try {
      // A missing package only leaves packageName and versionName at their defaults. An exception
      // from the telephony or Wi-Fi calls (for example a SecurityException without the needed
      // permission) skips the remaining assignments and the log line.
      PackageManager pm = context.getPackageManager();
      try {
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        packageName = pi.packageName;
        versionName = pi.versionName;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
          macAddress = wifi.getConnectionInfo().getMacAddress();
          Logger.info("deviceId:"+deviceId+" macAddress:"+macAddress);
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

	public static void assertNotMainThread() {
		// Throws when the calling thread's looper is the main looper; background threads without a
		// looper pass.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new RuntimeException("Thread assertion failed");
		}
	}
}
