package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;

import org.json.JSONObject;

public class AdParser {
    /** The ad that the JSON describes, or null when it has no ad id. */
    public static AdInfo parse(JSONObject json) {
        // A JSON object without an "id" key gives null, not an empty ad.
        return json.has(AdInfo.ID) ? new AdInfo(json) : null;
    }
}
