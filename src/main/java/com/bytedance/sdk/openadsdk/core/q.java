package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.y.h;

public class q {
    public static Context a() {
        return SdkContext.getContext();
    }

    public static h d() {
        return SdkContext.getSettings();
    }
}
