/*
 * Lazily creates one Handler on the main looper, shared by every caller.
 */
package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static volatile Handler handler;

    /** The SDK's handler on the main looper. */
    public static Handler get() {
        // The volatile field publishes the built handler to other threads, and the second check
        // stops two racing threads from each creating one.
        if (handler == null) {
            synchronized (MainHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
