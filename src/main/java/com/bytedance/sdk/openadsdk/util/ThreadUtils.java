package com.bytedance.sdk.openadsdk.util;

import android.os.Looper;

public class ThreadUtils {
    /** True on the main thread, whose work goes to the shared executor. */
    public static boolean shouldRunAsync() {
        // myLooper is null on a thread without a looper, so such a thread gives false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
