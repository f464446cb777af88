package com.belvilio.effect.share;

import android.util.Log;

/**
 * The effect engine's logger. Every level logs under the tag "effect", and all of them go quiet
 * together when enabled is false. c and d are short forms of error and debug.
 */
public class Logger {
	private static final String TAG = "effect";
	private static boolean enabled = true;

	public static void debug(String msg) {
		if (enabled) {
			Log.d(TAG, msg);
		}
	}

	public static void info(String msg) {
		if (enabled) {
			Log.i(TAG, msg);
		}
	}

	public static void error(String msg) {
		if (enabled) {
			Log.e(TAG, msg);
		}
	}

	public static void log(String msg) {
		debug(msg);
	}

	public static void logI(String msg) {
		info(msg);
	}

	public static void logValue(String msg) {
		if (enabled) {
			Log.v(TAG, msg);
		}
	}

	public static void trace(String msg) {
		if (enabled) {
			Log.v(TAG, msg);
		}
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
		info("action:" + name);
	}
}
