package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.TimeZone;

public class n {
    /** The device's time zone. */
    public static String a() {
        // An id such as "Europe/Berlin", not an offset.
        return TimeZone.getDefault().getID();
    }

    /** The type of the active network ("WIFI", "MOBILE" …), empty when there is none. */
    public static String f(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Gives an empty string rather than null, so callers can put it straight into a request.
        return info == null ? "" : info.getTypeName();
    }
}
