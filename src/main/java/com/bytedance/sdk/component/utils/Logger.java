package com.bytedance.sdk.component.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "AdSdk";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
