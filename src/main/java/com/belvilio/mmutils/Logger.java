/*
 * Static wrappers over android.util.Log whose tag and on/off flag are both fixed once, when the
 * class loads.
 */
package com.belvilio.mmutils;

import android.util.Log;

public final class Logger {
	/**
	 * Copied at class load, so changing AppEnv.logTag afterwards has no effect on the tag used
	 * here.
	 */
	protected final static String tag = AppEnv.logTag;

	private static boolean enabled = AppEnv.needsInit; // 类加载时AppEnv尚未初始化才开启

	public static void debug(String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void info(String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void error(String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}
}
