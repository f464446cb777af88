/*
 * The six fields take their values from AppConfig once, when this class is initialised; later
 * assignments to the AppConfig switches do not reach them, though code may still assign these
 * fields directly.
 */
package com.belvilio.effect;

/**
 * The six items of the camera's share dialog, in the dialog's order, follow the platform switches
 * of AppConfig.
 */
public final class ShareConfig {
	public static boolean firstShareItem = AppConfig.sinaEnabled;
	public static boolean secondShareItem = AppConfig.tencentEnabled;
	public static boolean thirdShareItem = AppConfig.weixinEnabled;
	public static boolean fourthShareItem = AppConfig.doubanEnabled;
	public static boolean fifthShareItem = AppConfig.evernoteEnabled;
	public static boolean sixthShareItem = AppConfig.instapaperEnabled;
}
