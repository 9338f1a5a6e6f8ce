package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.provider.Settings;

public class IdProvider {
    /** The device's id (Android ID), null while the device has none. */
    public static String getId(Context context) {
        // Read anew on every call; nothing is kept.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
