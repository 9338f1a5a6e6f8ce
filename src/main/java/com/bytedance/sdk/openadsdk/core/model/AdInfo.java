/*
 * Wraps an ad's JSON object and reads each field from it on demand, with a default when the field
 * is absent. AdParser builds one only when the JSON has an id.
 */
package com.bytedance.sdk.openadsdk.core.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** An ad, read from its JSON. */
public class AdInfo {
    public static final String ID = "id";
    /**
     * Kept as given, not copied, so later changes to this object show in every getter.
     */
    private final JSONObject json;

    public AdInfo(JSONObject json) {
        this.json = json;
    }

    /** A time as text, in seconds; 0 when the text is no number. */
    public static long parseTime(String text) {
        try {
            // Parses as a double and truncates toward zero, so "12.9" gives 12 and "-1.5" gives
            // -1.
            return (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAdId() {
        // A missing id gives null.
        return json.optString(ID, null);
    }

    public String getExtra() {
        return json.optString("extra", null);
    }

    public int getReportType() {
        // 0 when the field is missing or is not a number; the same holds for create_time.
        return json.optInt("report_type");
    }

    public String getTrackValue() {
        return json.optString("track_value", null);
    }

    public JSONObject getStyleInfo() {
        return json.optJSONObject("style");
    }

    public String getName() {
        return json.optString("name", null);
    }

    public JSONObject getAppInfo() {
        return json.optJSONObject("app");
    }

    /** When the ad was made, in seconds. */
    public long getCreateTime() {
        return json.optLong("create_time");
    }

    public String getRatioText() {
        return json.optString("ratio", null);
    }

    public Map<String, Object> getParams() {
        // Null when there is no params object; otherwise the top-level entries are copied into a
        // new map, and nested objects stay JSONObject values.
        JSONObject params = json.optJSONObject("params");
        if (params == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, params.opt(key));
        }
        return map;
    }

    public boolean isFlagged() {
        // False when the field is missing.
        return json.optBoolean("flagged");
    }

    public String getPrimaryKey() {
        return json.optString("primary_key", null);
    }

    public String getSecondaryKey() {
        return json.optString("secondary_key", null);
    }

    public NativeInfo getNativeInfo() {
        JSONObject nativeJson = json.optJSONObject("native");
        // Null when there is no native object; a missing type inside it gives 0.
        return nativeJson == null ? null : new NativeInfo(nativeJson.optInt("type"));
    }

    /** The ad's JSON as text. */
    public String getJson() {
        // Serializes the whole object again on each call.
        return json.toString();
    }

    public static class NativeInfo {
        private final int nativeAdType;

        NativeInfo(int nativeAdType) {
            this.nativeAdType = nativeAdType;
        }

        public int getNativeAdType() {
            return nativeAdType;
        }
    }
}
