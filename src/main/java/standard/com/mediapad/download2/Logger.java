/*
 * Thin wrappers over android.util.Log that write under the tag MyLog only while debugEnabled is
 * true; nothing here sets it, so as written every call does nothing.
 */
package standard.com.mediapad.download2;

import android.util.Log;

public final class Logger {

	private static boolean debugEnabled = false;

	public static void logDebug(String message) {
		if (debugEnabled) {
			Log.d("MyLog", message);
		}
	}

	public static void logInfo(String message) {
		if (debugEnabled) {
			Log.i("MyLog", message);
		}
	}

	public static void logError(String message) {
		if (debugEnabled) {
			Log.e("MyLog", message);
		}
	}

	public static void logWarn(String message) {
		if (debugEnabled) {
			Log.w("MyLog", message);
		}
	}
}
