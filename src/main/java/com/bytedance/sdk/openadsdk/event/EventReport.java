/*
 * Builds one event as a JSON object through chained setters and sends it by adding it to
 * EventStore and asking EventFlusher for a flush. Uploader wraps a StatsEvent in such an event
 * under the tag stats.
 */
package com.bytedance.sdk.openadsdk.event;

import com.bytedance.sdk.openadsdk.core.EventFlusher;
import com.bytedance.sdk.openadsdk.core.EventStore;
import com.bytedance.sdk.openadsdk.event.callback.ReportCallback;
import com.bytedance.sdk.openadsdk.stats.StatsEvent;

import org.json.JSONException;
import org.json.JSONObject;

/** One event for the ad server. */
public class EventReport {
    public static class Builder {
        /**
         * The store keeps this same object, so setters called after send change the stored event,
         * and a second send adds it twice.
         */
        private final JSONObject event = new JSONObject();

        public Builder(long time) {
            // Callers pass the time in milliseconds.
            put("time", time);
        }

        public Builder tag(String tag) {
            return put("tag", tag);
        }

        public Builder label(String label) {
            return put("label", label);
        }

        public Builder adId(String adId) {
            return put("ad_id", adId);
        }

        public Builder extId(String extId) {
            return put("ext_id", extId);
        }

        public Builder source(String source) {
            return put("source", source);
        }

        public Builder extra(String extra) {
            return put("extra", extra);
        }

        public Builder trackValue(String trackValue) {
            return put("track_value", trackValue);
        }

        public Builder data(JSONObject data) {
            return put("data", data);
        }

        public Builder reportType(int reportType) {
            return put("report_type", reportType);
        }

        /** Stores the event and asks for a flush; the callback, when given, is told whether the upload was accepted. */
        public void send(ReportCallback callback) {
            EventStore.add(event);
            // If an earlier flush already took this event, this flush waits for that upload; a
            // failed batch is put back first, so the callback still reflects the batch that
            // carried the event.
            EventFlusher.flush(callback);
        }

        private Builder put(String key, Object value) {
            try {
                // putOpt skips a null value, so the key is left out rather than stored as null;
                // the same key set again replaces the old value.
                event.putOpt(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }
    }

    public static class Uploader {
        static final String TAG = "stats";

        /** Sends a stats event. */
        public static void upload(StatsEvent statsEvent) {
            // The event's time is the moment of upload.
            new Builder(System.currentTimeMillis()).tag(TAG).data(statsEvent.toJson()).send(null);
        }
    }
}
