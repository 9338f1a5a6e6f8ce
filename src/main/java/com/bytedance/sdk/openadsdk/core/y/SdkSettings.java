package com.bytedance.sdk.openadsdk.core.y;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bytedance.sdk.component.utils.Digest;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The SDK's settings, as the last config response gave them, kept in the app's preferences. */
public class SdkSettings implements ConfigCallback {
    /** Key of the settings' digest, which the next config request sends back. */
    public static final String DIGEST_KEY = "ad_sdk_settings_digest";
    private static final String SETTINGS = "ad_sdk_settings";
    private static final String FETCH_TIME = "ad_sdk_settings_fetch_time";
    private static final long DEFAULT_FETCH_INTERVAL_SECONDS = 3600;
    /**
     * Only ever replaced whole, never changed in place here, so each reader sees one complete
     * settings object.
     */
    private volatile JSONObject settings = new JSONObject();

    public SdkSettings() {
        // Reads the preferences at once, so SdkContext must hold a context before this is made.
        reload();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(SdkContext.getContext());
    }

    @Override
    public void reload() {
        try {
            // No stored settings gives an empty object. Stored text that does not parse also gives
            // an empty object, not an exception.
            settings = new JSONObject(prefs().getString(SETTINGS, "{}"));
        } catch (JSONException e) {
            settings = new JSONObject();
        }
    }

    @Override
    public boolean apply(JSONObject response) {
        String text = response.toString();
        // Digest of the whole response text, so any change in the response counts, even in order
        // or spacing.
        String digest = Digest.hex(text);
        // Compared before the new digest is stored below; in the other order every response would
        // seem unchanged.
        boolean changed = !digest.equals(getDigest());
        // apply() writes in the background; the in-memory settings below are current at once.
        prefs().edit().putString(SETTINGS, text).putString(DIGEST_KEY, digest).apply();
        settings = response;
        return changed;
    }

    /** The settings as text. */
    public String x0() {
        return settings.toString();
    }

    /** Whether the settings let the config request carry that field. */
    public boolean isFieldAllowed(String field) {
        JSONArray denied = settings.optJSONArray("denied_fields");
        // Without a "denied_fields" array every field is allowed. Non-string entries compare as
        // text, so 5 matches "5".
        for (int i = 0; denied != null && i < denied.length(); i++) {
            if (field.equals(denied.optString(i))) {
                return false;
            }
        }
        return true;
    }

    /** Extra values that the config request carries back, or null. */
    public JSONObject getExtendInfo() {
        return settings.optJSONObject("extend");
    }

    /** The settings' version. */
    public int I() {
        return settings.optInt("version");
    }

    /** When the settings were last fetched (ms). */
    public long getLastFetchTime() {
        // 0 when no fetch has been recorded.
        return prefs().getLong(FETCH_TIME, 0);
    }

    public void setLastFetchTime(long time) {
        prefs().edit().putLong(FETCH_TIME, time).apply();
    }

    /** The time between two fetches (ms). */
    public long getFetchInterval() {
        // The server gives seconds. The default 3600 gives 3,600,000 ms, and 30 gives 30,000 ms.
        return settings.optLong("fetch_interval", DEFAULT_FETCH_INTERVAL_SECONDS) * 1000;
    }

    /** The settings' digest. */
    public String getDigest() {
        return prefs().getString(DIGEST_KEY, "");
    }

    public boolean isReportEnabled() {
        // Reports stay on unless the settings turn them off.
        return settings.optBoolean("report_enabled", true);
    }
}
