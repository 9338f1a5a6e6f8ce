package com.bytedance.sdk.openadsdk.event;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.util.PendingReport;

public class EventHooks {
    /** Keeps the ad and the event's tag as the pending report for the next slot that loads. */
    public static void onEvent(AdInfo adInfo, String tag) {
        // Replaces any earlier pending report, so only the latest event is kept.
        PendingReport.set(tag, adInfo.getJson(), System.currentTimeMillis());
    }
}
