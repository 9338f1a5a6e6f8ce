package com.bytedance.sdk.openadsdk.core.y;

import org.json.JSONObject;

/** Takes the settings that a fetch brings. */
public interface c_2 {
    /** Reloads the settings after another process changed them. */
    void a();

    /** Applies a config response; true when the settings changed. */
    boolean a(JSONObject response);
}
