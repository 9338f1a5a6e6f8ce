package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The state of each ad by its id: updated while it plays, finished once it is done. */
public class AdStateTracker {
    public static final int NONE = 0;
    public static final int UPDATED = 1;
    public static final int FINISHED = 2;
    /**
     * Concurrent map, so ads can be updated from several threads. It takes no null key, so the ad
     * must have an id.
     */
    private static final Map<String, Integer> STATES = new ConcurrentHashMap<>();

    public static void update(AdInfo adInfo) {
        // Marks the ad as updated again, even after finish().
        STATES.put(adInfo.getAdId(), UPDATED);
    }

    public static void finish(AdInfo adInfo) {
        STATES.put(adInfo.getAdId(), FINISHED);
    }

    public static int getState(AdInfo adInfo) {
        // An ad that was never updated or finished reads as NONE.
        return STATES.getOrDefault(adInfo.getAdId(), NONE);
    }
}
