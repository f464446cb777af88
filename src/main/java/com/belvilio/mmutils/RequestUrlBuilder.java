/*
 * Gives UpdateChecker's system-info URL builder a second entry point; its three arguments pass
 * through unchanged and the result is returned as is.
 */
package com.belvilio.mmutils;

import android.content.Context;

/**
 * Builds request URLs that carry the app's and the device's system info.
 */
public final class RequestUrlBuilder {

	/**
	 * The update-check URL; the same one UpdateChecker builds.
	 */
	public static String buildSystemInfoUrl(Context context, String appName, String baseUrl) {
		return UpdateChecker.buildSystemInfoUrl(context, appName, baseUrl);
	}
}
