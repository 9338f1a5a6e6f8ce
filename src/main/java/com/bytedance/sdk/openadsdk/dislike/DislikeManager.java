package com.bytedance.sdk.openadsdk.dislike;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The filter words that the user chose to dislike an ad, by key. */
public class DislikeManager {
    private static final DislikeManager INSTANCE = new DislikeManager();
    /**
     * Guarded by this object's lock in both methods.
     */
    private final Map<String, List<FilterWord>> filterWords = new HashMap<>();

    public static DislikeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String key, List<FilterWord> list) {
        // Replaces any earlier list for the key. The list is kept as given.
        filterWords.put(key, list);
    }

    public synchronized List<FilterWord> get(String key) {
        // Null for a key that was never saved.
        return filterWords.get(key);
    }
}
