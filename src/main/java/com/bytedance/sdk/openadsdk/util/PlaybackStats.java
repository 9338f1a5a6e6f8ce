package com.bytedance.sdk.openadsdk.util;

/**
 * Holds one count, fixed at construction; a negative count is kept as given.
 */
public class PlaybackStats {
    private final int count;

    /** How often the video was played. */
    public PlaybackStats(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
