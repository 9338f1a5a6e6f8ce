package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.y.SdkSettings;

/** What the SDK is started with: the app's context, its settings and the ad server's address. */
public class SdkContext {
    private static volatile Context context;
    private static volatile SdkSettings settings;
    private static volatile String serverAddress;

    /** Starts the SDK with the app's context, its app id and the ad server's address (e.g. "https://host:port"). */
    public static void init(Context context, String appId, String serverAddress) {
        // The application context, so no activity or service outlives its own life through this
        // field.
        SdkContext.context = context.getApplicationContext();
        SdkContext.serverAddress = serverAddress;
        SdkManager.getInstance().appId = appId;
        // Must come last: the settings read the preferences through the context set above.
        settings = new SdkSettings();
    }

    public static Context getContext() {
        return context;
    }

    public static SdkSettings getSettings() {
        return settings;
    }

    public static String getServerAddress() {
        return serverAddress;
    }
}
