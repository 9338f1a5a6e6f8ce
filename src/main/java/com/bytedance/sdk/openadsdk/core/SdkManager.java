package com.bytedance.sdk.openadsdk.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The SDK's manager: the app id it was started with and the app's own values. */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    volatile String appId;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    /** 1 when the app is debuggable, else 0. */
    public int I() {
        // Needs SdkContext.init first; the context is read on each call.
        return (SdkContext.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    /** The app's package name. */
    public String G() {
        return SdkContext.getContext().getPackageName();
    }

    /** The app's version name. */
    public String W() {
        try {
            // Null when the package manager does not know the package.
            return SdkContext.getContext().getPackageManager().getPackageInfo(G(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
