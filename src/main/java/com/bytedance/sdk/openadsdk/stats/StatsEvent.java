/*
 * Holds one key and a boolean value as JSON; EventReport.Uploader sends it as a stats event's
 * data.
 */
package com.bytedance.sdk.openadsdk.stats;

import org.json.JSONException;
import org.json.JSONObject;

/** A stats value of an ad, under its key. */
public class StatsEvent {
    private final JSONObject json = new JSONObject();

    private StatsEvent(String key, boolean value) {
        try {
            json.put("key", key);
            json.put("value", value);
        } catch (JSONException ignored) {
        }
    }

    public static StatsEvent create(String key, boolean value) {
        return new StatsEvent(key, value);
    }

    public JSONObject toJson() {
        // Returns the held object itself, so the caller's changes show in it.
        return json;
    }
}
