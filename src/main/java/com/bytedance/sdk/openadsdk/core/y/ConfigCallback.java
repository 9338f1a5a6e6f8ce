package com.bytedance.sdk.openadsdk.core.y;

import org.json.JSONObject;

/** Takes the settings that a fetch brings. */
public interface ConfigCallback {
    /** Reloads the settings after another process changed them. */
    void reload();

    /** Applies a config response; true when the settings changed. */
    boolean apply(JSONObject response);
}
