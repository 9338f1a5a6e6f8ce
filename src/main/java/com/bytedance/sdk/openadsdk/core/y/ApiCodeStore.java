package com.bytedance.sdk.openadsdk.core.y;

import android.preference.PreferenceManager;

import com.bytedance.sdk.component.utils.t;
import com.bytedance.sdk.openadsdk.core.SdkContext;

public class ApiCodeStore {
    /** Stores the api code of the last config response. */
    public static void save(int apiCode) {
        // Needs SdkContext.init first: the preferences come from its context. apply() writes in
        // the background.
        PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext()).edit().putInt(t.s(""), apiCode).apply();
    }
}
