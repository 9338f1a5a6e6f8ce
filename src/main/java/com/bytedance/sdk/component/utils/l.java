package com.bytedance.sdk.component.utils;

import android.util.Log;

/** Short logging calls: j debug, n info, s warning; o and e with a throwable. */
public class l {
    public static void j(String tag, String message) {
        Log.d(tag, message);
    }

    public static void n(String tag, String message) {
        Log.i(tag, message);
    }

    public static void s(String tag, String message) {
        Log.w(tag, message);
    }

    public static void o(String tag, String message, Throwable tr) {
        Log.w(tag, message, tr);
    }

    public static void e(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }
}
