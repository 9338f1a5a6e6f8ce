package com.bytedance.sdk.openadsdk.util;

/** The latest ad event that the next slot to load reports: its time, tag and the ad's JSON. */
public class PendingReport {
    private static long time;
    private static String tag;
    private static String adJson;

    /**
     * All three are set under one lock, so a set() is never half-seen by one getter.
     */
    public static synchronized void set(String tag, String adJson, long time) {
        PendingReport.tag = tag;
        PendingReport.adJson = adJson;
        PendingReport.time = time;
    }

    public static synchronized long getTime() {
        return time;
    }

    public static synchronized String getAdJson() {
        return adJson;
    }

    /**
     * Each getter takes the lock on its own, so two reads can fall on either side of a set().
     */
    public static synchronized String getTag() {
        return tag;
    }

    /**
     * A time of 0 and null fields mean no pending report.
     */
    public static synchronized void clear() {
        set(null, null, 0);
    }
}
