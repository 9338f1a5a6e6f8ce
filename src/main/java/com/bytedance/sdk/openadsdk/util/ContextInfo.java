/*
 * Describes a context as JSON with its package name and current orientation.
 */
package com.bytedance.sdk.openadsdk.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ContextInfo {
    /** The context's package and screen orientation. */
    public static JSONObject describe(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("package", context.getPackageName());
            // The orientation is the Configuration constant read at call time, e.g. 1 for portrait
            // and 2 for landscape.
            json.put("orientation", context.getResources().getConfiguration().orientation);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
