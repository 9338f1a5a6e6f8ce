package com.bytedance.sdk.openadsdk.core.y;

import android.preference.PreferenceManager;

import com.bytedance.sdk.component.utils.t;
import com.bytedance.sdk.openadsdk.core.SdkContext;

public class f_2 {
    /** Stores the api code of the last config response. */
    public static void a(int apiCode) {
        PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext()).edit().putInt(t.s(""), apiCode).apply();
    }
}
