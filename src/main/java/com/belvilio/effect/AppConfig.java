/*
 * Holds app-wide settings as mutable static fields: storage paths built from baseDir, share
 * platform switches with copies under other names, platform keys, and server addresses. Static
 * initializers run once, top to bottom, the first time a field here is read. At that moment
 * external storage is queried and every copy takes its source's current value. Later writes to
 * appName, a switch or a key do not reach the fields built from them. OAUTH_CALLBACK_ACTION is a
 * constant variable, so reading it alone does not initialize the class.
 */
package com.belvilio.effect;

import android.os.Environment;

import java.io.File;

/**
 * Configuration of the effect engine and the share screens: the product id, the app's directories
 * on external storage, one switch per share platform and the platforms' keys. Keys are empty
 * placeholders until the app is registered with each platform; redirect addresses are placeholders
 * that the OAuth pages are matched against.
 */
public final class AppConfig {

	/** Product id sent with the statistics. */
	public static String sku = "mediapad";

	/** Name of the app's directory on external storage. */
	public static String appName = "mediapad";

	/** Root of the app's files on external storage. */
	private static String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + appName;

	/** Downloaded and shared images; no trailing separator. */
	public static String imageDir = baseDir + File.separator + "images";

	/** What "clear cache" empties: the downloaded images. */
	public static String cachePath = imageDir;

	/** Data of the ads; ends with a separator. */
	public static String dataDir = baseDir + File.separator + "data" + File.separator;

	/** Camera shots; savePath ends with a separator, photoDir does not. */
	public static String savePath = baseDir + File.separator + "photo" + File.separator;
	/**
	 * Every path above is built from baseDir, so baseDir must stay declared first. For example,
	 * with storage root R, savePath + "a.jpg" gives R/mediapad/photo/a.jpg, but photoDir + "a.jpg"
	 * lacks the separator before the file name.
	 */
	public static String photoDir = baseDir + File.separator + "photo";

	/** Photos merged with their frame; ends with a separator. */
	public static String compositeDir = baseDir + File.separator + "composite" + File.separator;

	// Share platforms: one switch each.
	public static boolean sinaEnabled = true;
	public static boolean tencentEnabled = true;
	public static boolean weixinEnabled = true;
	public static boolean doubanEnabled = true;
	public static boolean evernoteEnabled = true;
	public static boolean instapaperEnabled = true;

	// The same switches under the names of the cover and page share menus.
	public static boolean shareSinaEnabled = sinaEnabled;
	/**
	 * Each copy reads its switch once, at class load. Setting sinaEnabled to false afterwards
	 * leaves shareSinaEnabled and sinaShareEnabled true, so set every name that the screen in
	 * question reads.
	 */
	public static boolean shareTencentEnabled = tencentEnabled;
	public static boolean shareWeixinEnabled = weixinEnabled;
	public static boolean shareDoubanEnabled = doubanEnabled;
	public static boolean shareEvernoteEnabled = evernoteEnabled;
	public static boolean shareInstapaperEnabled = instapaperEnabled;
	public static boolean sinaShareEnabled = sinaEnabled;
	public static boolean tencentShareEnabled = tencentEnabled;

	// Sina Weibo
	public static String sinaAppKey = "";
	public static String sinaRedirectUrl = "http://127.0.0.1/sina_callback";

	// Tencent Weibo (OAuth 1.0; its callback is weibo4android://OAuthActivity)
	public static String CONSUMER_KEY = "";
	public static String CONSUMER_SECRET = "";
	/**
	 * These four copies take whatever CONSUMER_KEY and CONSUMER_SECRET hold at class load;
	 * assigning the originals later leaves the copies unchanged.
	 */
	public static String TENCENT_CONSUMER_KEY = CONSUMER_KEY;
	public static String TENCENT_CONSUMER_SECRET = CONSUMER_SECRET;
	public static String tencentConsumerKey = CONSUMER_KEY;
	public static String tencentConsumerSecret = CONSUMER_SECRET;

	// stats and e-mail card servers (set from the app's settings at start-up)
	public static String buttonClickUrl;
	/**
	 * Like buttonClickUrl, flowUrl and emailShareUrl have no initializer, so a read before they
	 * are assigned yields null.
	 */
	public static String flowUrl;
	public static String emailShareUrl;

	/** Action of the intent that brings the Tencent OAuth callback to ShareActivity. */
	public static final String OAUTH_CALLBACK_ACTION = "com.belvilio.effect.action.weibo.oauth_callback";

	// WeChat
	public static String weixinAppId = "";

	// Douban
	public static String doubanApiKey = "";
	public static String doubanSecret = "";
	public static String doubanRedirectUri = "http://127.0.0.1/douban_callback";

	// Evernote
	public static String evernoteConsumerKey = "";
	public static String evernoteConsumerSecret = "";
}
