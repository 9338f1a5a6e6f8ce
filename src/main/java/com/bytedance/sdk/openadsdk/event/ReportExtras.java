package com.bytedance.sdk.openadsdk.event;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Extra values that some events carry, and whether they are sent at all. */
public class ReportExtras {
    private final boolean enabled;
    private final JSONObject payload;

    public ReportExtras(boolean enabled, JSONObject payload) {
        this.enabled = enabled;
        // The payload is kept as given. appendTo needs it to be non-null.
        this.payload = payload;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public JSONObject getPayload() {
        return payload;
    }

    /** Puts the payload's values into the given JSON. */
    public void appendTo(JSONObject json) throws JSONException {
        for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Overwrites keys the target already has. put throws JSONException for NaN or infinite
            // numbers.
            json.put(key, payload.opt(key));
        }
    }
}
