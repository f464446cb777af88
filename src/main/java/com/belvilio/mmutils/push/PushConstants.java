/*
 * Holds the push URL, the notification resources and the action strings shared by the push
 * classes. The action strings are built from AppEnv.packageName when this class first loads, so
 * that field must be set by then. pushUrl must already carry a query string, because PushFetchTask
 * appends parameters starting with '&'.
 */
package com.belvilio.mmutils.push;

import com.belvilio.mmutils.AppEnv;

public final class PushConstants {

	public static String pushUrl;

	public final static String actionShowNotification = AppEnv.packageName + ".com.belvilio.client.SHOW_NOTIFICATION";
	public final static String actionNotificationClicked = AppEnv.packageName + ".com.belvilio.client.NOTIFICATION_CLICKED";
	public final static String actionNotificationCleared = AppEnv.packageName + ".com.belvilio.client.NOTIFICATION_CLEARED";

	public static int notificationIcon;
	public static Class notificationActivity;

	public final static String actionPushService = AppEnv.packageName + ".PUSH_SERVICE";
	public final static String actionPushReceiver = AppEnv.packageName + ".com.belvilio.PUSH_RECEIVER";

}
