/*
 * Collects the numbers of one settings fetch in a JSON object through its setters. Calling report
 * then sends them as one event tagged settings_fetch through EventReport.Builder, which stores it
 * and asks for a flush.
 */
package com.bytedance.sdk.openadsdk.core.y;

import com.bytedance.sdk.openadsdk.event.EventReport;

import org.json.JSONException;
import org.json.JSONObject;

/** The statistics of one settings fetch. */
public class FetchStats {
    static final String TAG = "settings_fetch";
    private final JSONObject stats = new JSONObject();

    public void setRequestBytes(int requestBytes) {
        put("request_bytes", requestBytes);
    }

    public void setCode(int code) {
        put("code", code);
    }

    public void setResponseBytes(int responseBytes) {
        put("response_bytes", responseBytes);
    }

    public void setUpdated(boolean updated) {
        put("updated", updated);
    }

    public void setDigest(String digest) {
        put("digest", digest);
    }

    public void setSuccess(boolean success) {
        put("success", success);
    }

    /** Reports the statistics as one event. */
    public void report() {
        // The event's time is taken when report runs, not when the fetch began.
        new EventReport.Builder(System.currentTimeMillis()).tag(TAG).data(stats).send(null);
    }

    /**
     * A JSONException is swallowed; a null value, such as a null digest, removes the key, and
     * setting a key again replaces it.
     */
    private void put(String key, Object value) {
        try {
            stats.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
