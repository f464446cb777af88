/*
 * Static wrappers over android.util.Log: log, d and debug log at debug level, logI, info and
 * action at info level, c and error at error level, and trace and logValue at verbose level.
 */
package com.belvilio.effect.share;

import android.util.Log;

/**
 * The effect engine's logger. Every level logs under the tag "effect". c and d are short forms of
 * error and debug.
 */
public class Logger {
	private static final String TAG = "effect";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void log(String msg) {
		debug(msg);
	}

	public static void logI(String msg) {
		info(msg);
	}

	public static void logValue(String msg) {
		Log.v(TAG, msg);
	}

	public static void trace(String msg) {
		logValue(msg);
	}

	public static void c(String msg) {
		error(msg);
	}

	public static void d(String msg) {
		debug(msg);
	}

	/**
	 * Logs a user action such as "takepic", "share", "rePic" or "cancel".
	 */
	public static void action(String name) {
		// The name gets an "action:" prefix, so "share" is logged as action:share at info level.
		info("action:" + name);
	}
}
