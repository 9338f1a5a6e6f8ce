/*
 * Thin wrappers over android.util.Log; the short warn form logs under the fixed tag AdSdk, while
 * the others use the caller's tag.
 */
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "AdSdk";

    public static boolean isDebug() {
        // Depends on the level set for the AdSdk tag only, not on the tag that callers pass to
        // debug.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable tr) {
        Log.w(tag, message, tr);
    }

    public static void error(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }
}
