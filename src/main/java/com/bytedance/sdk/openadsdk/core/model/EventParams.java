package com.bytedance.sdk.openadsdk.core.model;

import java.util.Map;

import org.json.JSONObject;

/** The values of a click or a show, as its maker gave them. */
public class EventParams {
    private final Map<String, Object> values;

    public EventParams(Map<String, Object> values) {
        this.values = values;
    }

    public JSONObject toJson() {
        // A new JSON object on each call, built from the map's values at that time.
        return new JSONObject(values);
    }
}
