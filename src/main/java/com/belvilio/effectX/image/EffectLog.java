/*
 * Sends debug, info and error messages to the Android log under the tag effectLog, each call
 * dropped when the static enabled flag, which starts true, is off.
 */
package com.belvilio.effectX.image;

import android.util.Log;

public final class EffectLog {
    private static boolean enabled = true;
    public static void debug(String message) {
        if (enabled) {
            Log.d("effectLog", message);
        }
    }
    public static void info(String message) {
        if (enabled) {
            Log.i("effectLog", message);
        }
    }
    public static void error(String message) {
        if (enabled) {
            Log.e("effectLog", message);
        }
    }
}
