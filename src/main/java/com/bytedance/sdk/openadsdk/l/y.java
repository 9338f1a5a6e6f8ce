package com.bytedance.sdk.openadsdk.l;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.core.SdkContext;

import java.util.Locale;
import java.util.TimeZone;

/** The device's values, and the ad server's URLs. */
public class y {
    /** The device's language. */
    public static String i0() {
        // A code such as "en".
        return Locale.getDefault().getLanguage();
    }

    /** The screen's size in pixels, "width x height". */
    public static String f0(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Follows the current orientation, so width and height swap on rotation, for example
        // "1080x2340" becomes "2340x1080".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** The time zone's offset from UTC, in hours. */
    public static int l0() {
        // The raw offset leaves out daylight time. Integer division truncates toward zero: +5:30
        // gives 5 and -3:30 gives -3.
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public static String H() {
        return Build.BRAND;
    }

    /** Whether the SDK can send a request now: the device is online. */
    public static boolean canRequest() {
        return NetworkUtils.isConnected(SdkContext.getContext());
    }

    /** The device's main ABI. */
    public static String N() {
        // The first entry is the device's preferred ABI.
        return Build.SUPPORTED_ABIS[0];
    }

    /** The URL of a path on the ad server that the SDK was started with. */
    public static String getUrl(String path) {
        return SdkContext.getServerAddress() + path;
    }

    /** The user agent that requests carry. */
    public static String y() {
        // Null when the property is not set.
        return System.getProperty("http.agent");
    }
}
