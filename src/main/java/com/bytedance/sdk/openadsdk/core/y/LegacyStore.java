/*
 * Deletes the preferences file ad_sdk_legacy_settings; SdkContext.init must have run so a context
 * exists.
 */
package com.bytedance.sdk.openadsdk.core.y;

import com.bytedance.sdk.openadsdk.core.SdkContext;

public class LegacyStore {
    static final String LEGACY_STORE = "ad_sdk_legacy_settings";

    /** Removes the SDK's other legacy store. */
    public static void delete() {
        SdkContext.getContext().deleteSharedPreferences(LEGACY_STORE);
    }
}
