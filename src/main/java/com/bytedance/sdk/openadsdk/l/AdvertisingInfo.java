package com.bytedance.sdk.openadsdk.l;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** The advertising id and its limit-tracking flag, as last read. */
public class AdvertisingInfo {
    private static volatile String id;
    /**
     * Both null until the first successful refresh. A failed refresh keeps the last values.
     */
    private static volatile String limitTracking;

    public static String getId() {
        return id;
    }

    public static String getLimitTracking() {
        return limitTracking;
    }

    /** Reads both again from the advertising-id client; it blocks, so it runs off the main thread. */
    public static void refresh() {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(SdkContext.getContext());
            id = info.getId();
            // Kept as text, "true" or "false".
            limitTracking = String.valueOf(info.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            Logger.warn("AdvertisingId", "", e);
        }
    }
}
