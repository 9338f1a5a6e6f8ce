package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The events that wait for an upload. */
public class EventStore {
    private static final List<JSONObject> EVENTS = new ArrayList<>();

    public static synchronized void add(JSONObject event) {
        EVENTS.add(event);
    }

    /** Takes every event held, leaving the store empty. */
    public static synchronized List<JSONObject> takeAll() {
        // A copy, so the caller's list stays apart from the store.
        List<JSONObject> events = new ArrayList<>(EVENTS);
        EVENTS.clear();
        return events;
    }

    /** Puts back events that were not accepted, ahead of newer ones. */
    public static synchronized void putBack(List<JSONObject> events) {
        // At index 0, so resent events keep their order ahead of events added since. For example,
        // [a, b] put back before [c] gives [a, b, c].
        EVENTS.addAll(0, events);
    }

    public static class Recorder {
        /** Records a feedback value; it goes to the server with the next flush. */
        public static void record(Context context, String key, long value) {
            // The context is not used. The event has only a time, key and value, and waits in the
            // store until some flush sends it.
            JSONObject event = new JSONObject();
            try {
                event.put("time", System.currentTimeMillis());
                event.put("key", key);
                event.put("value", value);
            } catch (JSONException ignored) {
            }
            add(event);
        }
    }
}
