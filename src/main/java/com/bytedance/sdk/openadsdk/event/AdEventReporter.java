/*
 * Builds JSON payloads for ad events and hands each one to EventReport.Builder, tagged with the
 * AdInfo's ad id, extra and report type. Most public methods capture the call time and pack their
 * arguments into a JSONObject, often copying a map into an inner object stored as a serialized
 * string. They then route through sendEventWithJson or sendEvent, which add the ad's track value
 * and style info and send with no callback. executeTask decides whether each task runs on the
 * shared executor or on the calling thread, and a task that calls sendEventWithJson schedules a
 * second task. Some events also touch shared state: AdStateTracker, stats uploads through
 * EventReport.Uploader (only when IdProvider returns a non-empty id), EventFlusher and
 * PendingReport.
 */
package com.bytedance.sdk.openadsdk.event;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdStateTracker;
import com.bytedance.sdk.openadsdk.core.EventFlusher;
import com.bytedance.sdk.openadsdk.core.EventStore;
import com.bytedance.sdk.openadsdk.core.IdProvider;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.EventParams;
import com.bytedance.sdk.openadsdk.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.event.callback.ReportCallback;
import com.bytedance.sdk.openadsdk.stats.StatsEvent;
import com.bytedance.sdk.openadsdk.util.ContextInfo;
import com.bytedance.sdk.openadsdk.util.PendingReport;
import com.bytedance.sdk.openadsdk.util.PlaybackStats;
import com.bytedance.sdk.openadsdk.util.ThreadUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vendor.bridge.api.core.ad.media.base.codec.CodecKeys;
import vendor.common.sdk.core.helper.HelperKeys;
import vendor.common.sdk.core.helper.data.DataKeys;
import vendor.common.sdk.core.helper.data.DataStrings;
import vendor.common.sdk.core.helper.extra.ExtraKeys;
import vendor.common.sdk.core.support.base.BaseKeys;
import vendor.common.sdk.core.support.base.CommonKeys;
import vendor.common.sdk.core.support.base.KeyTables;
import vendor.common.sdk.core.support.base.text.TextKeys;
import vendor.common.sdk.core.thread.NamedTask;
import vendor.common.sdk.core.thread.ThreadPools;

/**
 * 广告事件上报
 */
public class AdEventReporter {

    /**
     * Puts the numeric value into a fresh object and, when present, nests the extra as a JSON
     * object rather than a string. Any exception while building is ignored, and the event still
     * goes out through sendEventWithJson with whatever was added.
     */
    public static void reportEventWithValue(Context context, AdInfo adInfo, String tag, String label, long value, JSONObject extra) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(TextCodec.decode(""), value);
            if (extra != null) {
                json.putOpt(TextCodec.decode(""), extra);
            }
        } catch (Exception ignored) {
        }
        sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
    }

    /**
     * Copies every map entry into an inner object and stores it as a serialized string under one
     * key, so the receiver gets text rather than a nested object. A null map yields an empty inner
     * object. A JSONException is printed and the partly built payload is still sent.
     */
    public static void reportEventWithMap(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONObject inner = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    inner.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(DataKeys.decode(""), inner.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
    }

    /**
     * A null extra sends an otherwise empty object, which sendEventWithJson then fills with the
     * ad's track value and style info.
     */
    public static void reportEventWithExtra(Context context, AdInfo adInfo, String tag, String label, JSONObject extra) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        if (extra != null) {
            try {
                json.put(ExtraKeys.decode(""), extra.toString());
            } catch (Exception ignored) {
            }
        }
        sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
    }

    /**
     * Uploads a stats event keyed by the ad's primary key only when IdProvider returns a non-empty
     * id for the SDK context; otherwise nothing happens. There is no null check here, so callers
     * must pass a non-null ad.
     */
    public static void uploadAdInfo(AdInfo adInfo) {
        if (!TextUtils.isEmpty(IdProvider.getId(SdkContext.getContext()))) {
            EventReport.Uploader.upload(StatsEvent.create(adInfo.getPrimaryKey(), true));
        }
    }

    /**
     * Passes -1 as the duration, which reportWithParams treats as no duration, so only the map
     * payload is sent.
     */
    public static void reportWithParamMap(AdInfo adInfo, String label, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        reportWithParams(adInfo, label, -1L, map);
    }

    /**
     * Same shape as reportEventWithMap, except that the serialized map goes under an ExtraKeys key
     * instead of a DataKeys one.
     */
    public static void reportMapEvent(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONObject inner = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    inner.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(ExtraKeys.decode(""), inner.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
    }

    /**
     * Like reportMapEvent, but the key comes from BaseKeys, and any exception, not only
     * JSONException, is swallowed silently before the partial payload is sent.
     */
    public static void reportMapEventEncoded(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            JSONObject inner = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    inner.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(BaseKeys.decode(""), inner.toString());
        } catch (Exception ignored) {
        }
        sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
    }

    /**
     * Same as the other map variants, with the key taken from TextCodec. A JSONException is
     * printed and the partial payload is still sent.
     */
    public static void reportMapEventAlt(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            JSONObject inner = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    inner.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(TextCodec.decode(""), inner.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
    }

    @JProtect
    @Keep
    public static void reportPlayEvent(Context context, AdInfo adInfo, String tag, PlaybackStats playbackStats) {
        if (adInfo == null) {
            return;
        }
        // Taken before scheduling, so the reported time is the call time even when the task runs
        // later on the executor.
        long time = System.currentTimeMillis();
        executeTask(new NamedTask(DataStrings.decode("")) {
            @Override
            public void run() {
                char index;
                // Nothing is sent when there is no context or when the SDK settings have reporting
                // turned off. The check runs inside the task, so it sees the settings as they are
                // at execution time.
                if (context == null || !SdkContext.getSettings().isReportEnabled()) {
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    // A failure here is printed, and the event still goes out without the count.
                    json.put(DataStrings.decode(""), playbackStats.getCount());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Two-stage string switch: the tag's hash picks a candidate, then equals confirms
                // it, because different strings can share a hash. A confirmed match sets index to
                // 0 through 5. A hash hit that fails equals, or no hash hit at all, sets 65535 as
                // a no-match marker.
                switch (tag.hashCode()) {
                    case -1695837674:
                        if (tag.equals(TextCodec.decode(""))) {
                            index = 0;
                            break;
                        }
                        index = 65535;
                        break;
                    case -1364000502:
                        if (tag.equals(TextCodec.decode(""))) {
                            index = 3;
                            break;
                        }
                        index = 65535;
                        break;
                    case -764631662:
                        if (tag.equals(TextCodec.decode(""))) {
                            index = 4;
                            break;
                        }
                        index = 65535;
                        break;
                    case -712491894:
                        if (tag.equals(TextCodec.decode(""))) {
                            index = 2;
                            break;
                        }
                        index = 65535;
                        break;
                    case 1844104722:
                        if (tag.equals(TextCodec.decode(""))) {
                            index = 1;
                            break;
                        }
                        index = 65535;
                        break;
                    case 1912999166:
                        if (tag.equals(TextCodec.decode(""))) {
                            index = 5;
                            break;
                        }
                        index = 65535;
                        break;
                    default:
                        index = 65535;
                        break;
                }
                String label = "";
                // Maps each index to its label. 65535 has no case, so an unknown tag keeps the
                // initial label and is still reported.
                switch (index) {
                    case 0:
                        label = TextCodec.decode("");
                        break;
                    case 1:
                        label = TextCodec.decode("");
                        break;
                    case 2:
                        label = TextCodec.decode("");
                        break;
                    case 3:
                        label = TextCodec.decode("");
                        break;
                    case 4:
                        label = TextCodec.decode("");
                        break;
                    case 5:
                        label = TextCodec.decode("");
                        break;
                }
                // sendEventWithJson schedules its own task through executeTask, so when running
                // async this is a second hop onto the executor. The time captured at call time is
                // passed along.
                AdEventReporter.sendEventWithJson(time, context, adInfo, tag, label, json);
            }
        });
    }

    @JProtect
    @Keep
    public static void reportAdCompletion(Context context, AdInfo adInfo, String tag, Map<String, Object> map, Double ratio) {
        if (adInfo == null) {
            return;
        }
        long time = System.currentTimeMillis();
        executeTask(new NamedTask(CommonKeys.decode("")) {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    // Called before the payload is built. A JSONException from a put outside the
                    // inner try blocks stops building and skips EventHooks.onEvent, but the event
                    // is still sent with the fields added so far.
                    AdStateTracker.update(adInfo);
                    json = new JSONObject();
                    JSONObject inner = new JSONObject();
                    // Map entries go in first, then name and app info, so a later put whose key is
                    // already in the map replaces the map's value.
                    if (map != null) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            inner.put(entry.getKey(), entry.getValue());
                        }
                    }
                    inner.put(CodecKeys.decode(""), adInfo.getName());
                    inner.put(CodecKeys.decode(""), adInfo.getAppInfo());
                    json.put(CodecKeys.decode(""), inner.toString());
                    json.putOpt(CodecKeys.decode(""), adInfo.getTrackValue());
                    // Current time truncated to whole seconds, minus the ad's create time. For
                    // example, 5,500 ms now and a create time of 2 gives 5 − 2 = 3.0. The negated
                    // comparison turns any value not above zero into 0.
                    double elapsed = (System.currentTimeMillis() / 1000) - adInfo.getCreateTime();
                    float floatValue = (float) elapsed;
                    if (!(floatValue > 0.0f)) {
                        floatValue = 0.0f;
                    }
                    json.putOpt(CodecKeys.decode(""), floatValue);
                    json.putOpt(CodecKeys.decode(""), adInfo.getStyleInfo());
                    String ratioText = adInfo.getRatioText();
                    // The ratio text is scaled by 100000 and rounded, so "0.12345" becomes 12345.
                    // Text that fails to parse records 0 instead, and empty text leaves the key
                    // out.
                    if (!TextUtils.isEmpty(ratioText)) {
                        try {
                            json.put(BaseKeys.decode(""), Math.round(Float.parseFloat(ratioText) * 100000.0f));
                        } catch (Throwable throwable) {
                            json.put(BaseKeys.decode(""), 0);
                            throwable.printStackTrace();
                        }
                    }
                    if (adInfo.getParams() != null) {
                        try {
                            // The ratio is written only when this parameter parses as the integer
                            // 2. The explicit ratio argument wins, so 0.5 gives
                            // Math.round(50000.0) = 50000; otherwise a stored ratio from params is
                            // parsed and scaled the same way. A missing stored value adds nothing,
                            // and any parse failure is ignored.
                            Object mode = adInfo.getParams().get(BaseKeys.decode(""));
                            if (mode != null && Integer.parseInt(mode.toString()) == 2) {
                                if (ratio != null) {
                                    json.put(BaseKeys.decode(""), Math.round(ratio * 100000.0));
                                } else {
                                    Object storedRatio = adInfo.getParams().get(BaseKeys.decode(""));
                                    if (storedRatio != null) {
                                        json.put(BaseKeys.decode(""), Math.round(Double.parseDouble(storedRatio.toString()) * 100000.0));
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    EventHooks.onEvent(adInfo, tag);
                } catch (JSONException ignored) {
                }
                // Sent with no callback. The label comes from CodecKeys rather than the caller,
                // and adInfo is used unguarded because the null case returned before scheduling.
                new EventReport.Builder(time).tag(tag).label(CodecKeys.decode("")).adId(adInfo.getAdId()).extra(adInfo.getExtra()).data(json).reportType(adInfo.getReportType()).send(null);
                // The stats upload happens only for ads that are not flagged, and uploadAdInfo
                // still requires a non-empty id. EventFlusher.flush() runs last, after this event
                // has been handed to the builder.
                if (!adInfo.isFlagged()) {
                    AdEventReporter.uploadAdInfo(adInfo);
                }
                EventFlusher.flush();
            }
        });
    }

    @JProtect
    @Keep
    public static void reportAdEvent(Context context, String label, AdInfo adInfo, EventParams eventParams, String tag, boolean flag, Map<String, Object> map, final int mode) {
        // adInfo is checked inside the task here, so a null ad still costs a scheduled task before
        // returning.
        final long time = System.currentTimeMillis();
        executeTask(new NamedTask(KeyTables.Shared.Codec.decode("")) {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    // Without eventParams no inner payload is written; only the track value,
                    // elapsed time and style info go in.
                    if (eventParams != null) {
                        JSONObject inner = eventParams.toJson();
                        inner.put(HelperKeys.decode(""), flag);
                        // The mode is recorded only for 1 or 2; 0, negative values and values of 3
                        // or more are left out.
                        if (mode >= 1 && mode <= 2) {
                            inner.put(HelperKeys.decode(""), mode);
                        }
                        // Later puts replace earlier values for the same key. Map entries can
                        // therefore override the flag and mode, and the name added afterwards
                        // overrides any map entry with its key.
                        if (map != null) {
                            for (Map.Entry<String, Object> entry : map.entrySet()) {
                                inner.put(entry.getKey(), entry.getValue());
                            }
                        }
                        inner.put(HelperKeys.decode(""), adInfo.getName());
                        json.put(HelperKeys.decode(""), inner.toString());
                    }
                    json.putOpt(KeyTables.Shared.Codec.decode(""), adInfo.getTrackValue());
                    // Same seconds-based age as in reportAdCompletion. For example, 9,999 ms now
                    // and a create time of 4 gives 9 − 4 = 5.0, and anything not above zero is
                    // stored as 0.
                    double elapsed = (System.currentTimeMillis() / 1000) - adInfo.getCreateTime();
                    float floatValue = (float) elapsed;
                    if (!(floatValue > 0.0f)) {
                        floatValue = 0.0f;
                    }
                    json.putOpt(KeyTables.Shared.Codec.decode(""), floatValue);
                    json.putOpt(KeyTables.Shared.Codec.decode(""), adInfo.getStyleInfo());
                } catch (JSONException ignored) {
                }
                // Sent even if building the payload threw, carrying whatever was added before the
                // exception.
                new EventReport.Builder(time).tag(tag).label(label).adId(adInfo.getAdId()).extra(adInfo.getExtra()).data(json).reportType(adInfo.getReportType()).send(null);
                // For one specific label, the secondary-key stats event is uploaded, but only with
                // a non-empty IdProvider id. The same label then finishes the ad's state in
                // AdStateTracker, regardless of the id check.
                if (!TextUtils.isEmpty(IdProvider.getId(SdkContext.getContext())) && HelperKeys.decode("").equals(label)) {
                    EventReport.Uploader.upload(StatsEvent.create(adInfo.getSecondaryKey(), true));
                }
                if (HelperKeys.decode("").equals(label)) {
                    AdStateTracker.finish(adInfo);
                }
            }
        });
    }

    @JProtect
    @Keep
    public static void reportWebEvent(AdInfo adInfo, String source, String tag, String label, long adId, long extId, JSONObject data) {
        if (adInfo == null) {
            return;
        }
        long time = System.currentTimeMillis();
        executeTask(new NamedTask(TextCodec.decode("")) {
            @Override
            public void run() {
                // The caller's data object is modified in place. A null data skips all enrichment
                // and is sent as null.
                if (data != null) {
                    JSONObject inner = new JSONObject();
                    try {
                        // A nested payload stored as a string is parsed back into an object so
                        // that more fields can be added; a missing value starts from an empty
                        // object. Malformed text throws JSONException, which abandons the
                        // enrichment but still sends data as modified so far.
                        String innerText = data.optString(TextKeys.decode(""), null);
                        if (innerText != null) {
                            inner = new JSONObject(innerText);
                        }
                        // Device context is added for every label but one, and the inner object is
                        // then written back as a string together with the tag.
                        if (!TextKeys.decode("").equals(label)) {
                            inner.put(TextKeys.decode(""), ContextInfo.describe(SdkContext.getContext()).toString());
                        }
                        data.put(TextKeys.decode(""), inner.toString());
                        data.put(TextKeys.decode(""), tag);
                        // For that one label, the ad's state is finished and the age is computed
                        // in whole seconds from a time string in data, parsed by AdInfo.parseTime.
                        // A non-positive age becomes 0, and the secondary-key stats event is
                        // uploaded when an id is present.
                        if (TextKeys.decode("").equals(label)) {
                            AdStateTracker.finish(adInfo);
                            double elapsed = (System.currentTimeMillis() / 1000) - AdInfo.parseTime(data.optString(TextKeys.decode("")));
                            float floatValue = (float) elapsed;
                            data.putOpt(TextKeys.decode(""), floatValue <= 0.0f ? 0.0f : floatValue);
                            if (!TextUtils.isEmpty(IdProvider.getId(SdkContext.getContext()))) {
                                if (adInfo != null) {
                                    EventReport.Uploader.upload(StatsEvent.create(adInfo.getSecondaryKey(), true));
                                }
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
                // Unlike the other senders, this uses the source and the numeric ad and extra ids
                // from the arguments, converted with String.valueOf, rather than adInfo.getAdId().
                new EventReport.Builder(time).source(source).tag(tag).label(label).adId(String.valueOf(adId)).extId(String.valueOf(extId)).extra(adInfo.getExtra()).data(data).reportType(adInfo.getReportType()).send(null);
                if (Logger.isDebug()) {
                    Logger.debug(TextKeys.decode(""), TextKeys.decode(""));
                }
            }
        });
    }

    @JProtect
    @Keep
    public static void reportAdDetail(final AdInfo adInfo, final String tag, final Map<String, Object> map) {
        final long time = System.currentTimeMillis();
        if (adInfo == null) {
            return;
        }
        executeTask(new NamedTask(KeyTables.Shared.Codec.decode("")) {
            @Override
            public void run() {
                Context context = SdkContext.getContext();
                JSONObject json = new JSONObject();
                // A null or empty map skips the payload entirely and goes through sendEvent, which
                // sends only the track value and style info.
                if (map != null && map.size() > 0) {
                    try {
                        JSONObject inner = new JSONObject();
                        inner.put(TextKeys.decode(""), ContextInfo.describe(context).toString());
                        // The duration entry is removed from the caller's map before copying. It
                        // is therefore not duplicated inside the serialized inner object, and the
                        // caller's map no longer holds it afterwards.
                        Object duration = map.remove(TextKeys.decode(""));
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            inner.put(entry.getKey(), entry.getValue());
                        }
                        // Only a Long is accepted as the duration. An Integer, any other type or a
                        // missing entry is written as 0; for example, a literal 1500 boxed as
                        // Integer gives 0.
                        if (duration instanceof Long) {
                            json.put(TextKeys.decode(""), duration);
                        } else {
                            json.put(TextKeys.decode(""), 0);
                        }
                        json.put(TextKeys.decode(""), inner.toString());
                    } catch (Exception ignored) {
                    }
                    // Exceptions while building are swallowed, so a partial payload is still sent,
                    // with a fixed label from TextKeys.
                    AdEventReporter.sendEventWithJson(time, context, adInfo, tag, TextKeys.decode(""), json);
                } else {
                    AdEventReporter.sendEvent(time, context, adInfo, tag, TextKeys.decode(""));
                }
            }
        });
    }

    @JProtect
    @Keep
    public static void reportSignalEvent(final String value, final AdInfo adInfo, final String tag, final ReportExtras extras) {
        // Returns before scheduling when extras is missing or disabled, so nothing is sent in that
        // case.
        if (adInfo == null || extras == null || !extras.isEnabled()) {
            return;
        }
        final long time = System.currentTimeMillis();
        executeTask(new NamedTask(CommonKeys.decode("")) {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put(HelperKeys.decode(""), value);
                    if (extras != null && extras.getPayload() != null) {
                        // The payload is stored through toString, so the receiver gets it as text.
                        json.put(HelperKeys.decode(""), extras.getPayload().toString());
                    }
                } catch (Throwable ignored) {
                }
                AdEventReporter.sendEventWithJson(time, SdkContext.getContext(), adInfo, tag, HelperKeys.decode(""), json);
            }
        });
    }

    @JProtect
    @Keep
    private static void sendEvent(final long time, final Context context, final AdInfo adInfo, final String tag, final String label) {
        if (adInfo == null) {
            return;
        }
        executeTask(new NamedTask(BaseKeys.decode("")) {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.putOpt(DataStrings.decode(""), adInfo.getTrackValue());
                    json.putOpt(KeyTables.Shared.Codec.decode(""), adInfo.getStyleInfo());
                } catch (JSONException ignored) {
                }
                new EventReport.Builder(time).tag(tag).label(label).adId(adInfo.getAdId()).extra(adInfo.getExtra()).data(json).reportType(adInfo.getReportType()).send(null);
            }
        });
    }

    @JProtect
    @Keep
    private static void sendEventWithJson(final long time, final Context context, final AdInfo adInfo, final String tag, final String label, final JSONObject data) {
        if (adInfo == null) {
            return;
        }
        executeTask(new NamedTask(DataStrings.decode("")) {
            @Override
            public void run() {
                if (data != null) {
                    try {
                        data.putOpt(DataStrings.decode(""), adInfo.getTrackValue());
                        data.putOpt(DataStrings.decode(""), adInfo.getStyleInfo());
                    } catch (JSONException ignored) {
                    }
                } else {
                    Logger.debug(DataStrings.decode(""), DataStrings.decode(""));
                }
                // send(null) means no callback; callers that need one use logEventWithCallback.
                new EventReport.Builder(time).tag(tag).label(label).adId(adInfo.getAdId()).extra(adInfo.getExtra()).data(data).reportType(adInfo.getReportType()).send(null);
            }
        });
    }

    @JProtect
    @Keep
    public static void reportEventWithData(Context context, AdInfo adInfo, String tag, String label, JSONObject data) {
        if (adInfo == null) {
            return;
        }
        // Replacing null with an empty object makes sendEventWithJson add the track value and
        // style info instead of taking its null branch.
        if (data == null) {
            data = new JSONObject();
        }
        sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, data);
    }

    /**
     * Runs on the calling thread without executeTask. The track value is passed through the
     * builder rather than put into data, and no style info is added.
     */
    public static void logEventWithCallback(long time, AdInfo adInfo, String tag, String label, JSONObject data, ReportExtras extras, ReportCallback callback) {
        if (adInfo == null) {
            return;
        }
        new EventReport.Builder(time).adId(adInfo.getAdId()).reportType(adInfo.getReportType()).trackValue(adInfo.getTrackValue()).extra(adInfo.getExtra()).tag(tag).label(label).data(data).send(callback);
    }

    /**
     * Delegates to reportNamedEvent with a fixed tag from TextKeys.
     */
    public static void reportDefaultEvent(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        reportNamedEvent(context, adInfo, TextKeys.decode(""));
    }

    public static void reportNamedEvent(Context context, AdInfo adInfo, String tag) {
        if (adInfo == null) {
            return;
        }
        // Unlike most methods, the inner object is nested as an object through putOpt rather than
        // serialized to a string.
        JSONObject json = new JSONObject();
        try {
            JSONObject inner = new JSONObject();
            inner.putOpt(TextKeys.decode(""), TextKeys.decode(""));
            inner.putOpt(TextKeys.decode(""), 0);
            json.putOpt(TextKeys.decode(""), inner);
        } catch (Exception ignored) {
        }
        reportEventWithData(context, adInfo, tag, TextKeys.decode(""), json);
    }

    public static void reportDuration(Context context, AdInfo adInfo, String tag, long duration) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            JSONObject inner = new JSONObject();
            inner.putOpt(TextKeys.decode(""), TextKeys.decode(""));
            inner.putOpt(TextKeys.decode(""), 0);
            inner.putOpt(TextKeys.decode(""), adInfo.getName());
            json.putOpt(TextKeys.decode(""), inner);
            // The duration is capped at 600000, so 750000 becomes 600000. Values at or below the
            // cap, negatives included, pass unchanged.
            json.put(TextKeys.decode(""), Math.min(duration, 600000L));
        } catch (Exception ignored) {
        }
        reportEventWithData(context, adInfo, tag, TextKeys.decode(""), json);
    }

    /**
     * No null check before scheduling; the ad is checked inside the task. The send time is read
     * when the task runs, not at call time.
     */
    public static void reportPlayState(final Context context, final AdInfo adInfo, final String tag, final long duration, final boolean state) {
        executeTask(new NamedTask(KeyTables.Shared.Codec.decode("")) {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                JSONObject stateJson = new JSONObject();
                JSONObject json = new JSONObject();
                try {
                    // true is encoded as 1 and false as 2, wrapped in an object that is stored as
                    // a string next to the raw duration.
                    stateJson.put(TextCodec.decode(""), state ? 1 : 2);
                    json.put(TextCodec.decode(""), stateJson.toString());
                    json.put(TextCodec.decode(""), duration);
                } catch (Throwable throwable) {
                    Logger.warn(throwable.toString());
                }
                AdEventReporter.sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, TextCodec.decode(""), json);
            }
        });
    }

    /**
     * Sends only the track value and style info through sendEvent, the same path as
     * reportBasicEvent.
     */
    public static void reportSimpleEvent(Context context, AdInfo adInfo, String tag, String label) {
        if (adInfo == null) {
            return;
        }
        sendEvent(System.currentTimeMillis(), context, adInfo, tag, label);
    }

    public static void reportTimedEvent(Context context, final AdInfo adInfo, String tag, String label, final long duration, final int mode, Map<String, Object> map, final ReportExtras extras) {
        if (adInfo == null) {
            return;
        }
        // duration and mode are always recorded; the map goes into an inner object that is stored
        // as a string.
        JSONObject json = new JSONObject();
        final JSONObject inner = new JSONObject();
        try {
            json.put(KeyTables.Shared.Codec.decode(""), duration);
            json.put(KeyTables.Shared.Codec.decode(""), mode);
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    inner.put(entry.getKey(), entry.getValue());
                }
            }
            // extras add to the inner object only for two specific labels and only when non-null.
            // Any Throwable during building is swallowed and the partial payload is sent.
            if ((KeyTables.Shared.Codec.decode("").equals(label) || KeyTables.Shared.Codec.decode("").equals(label)) && extras != null) {
                extras.appendTo(inner);
            }
            json.put(KeyTables.Shared.Codec.decode(""), inner.toString());
        } catch (Throwable ignored) {
        }
        sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
    }

    public static void reportEventWithTime(Context context, AdInfo adInfo, String tag, String label, long value, JSONObject data) {
        if (adInfo == null) {
            return;
        }
        // Unlike most senders, nothing at all is reported when context or data is null.
        if (context != null && data != null) {
            JSONObject json = new JSONObject();
            try {
                json.put(DataStrings.decode(""), value);
                json.put(DataStrings.decode(""), data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
        }
    }

    /**
     * Like the other map variants, with the key from CommonKeys. Failures are logged as warnings
     * and the partial payload is still sent.
     */
    public static void reportMapInfo(Context context, AdInfo adInfo, String tag, String label, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        JSONObject inner = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    inner.put(entry.getKey(), entry.getValue());
                }
            }
            json.put(CommonKeys.decode(""), inner.toString());
        } catch (Throwable throwable) {
            Logger.warn(throwable.toString());
        }
        sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
    }

    public static void reportEventWithJson(Context context, AdInfo adInfo, String tag, String label, JSONObject data) {
        if (adInfo == null) {
            return;
        }
        // With data, a serialized copy goes through sendEventWithJson; without it, sendEvent sends
        // just the track value and style info.
        if (data != null) {
            JSONObject json = new JSONObject();
            try {
                json.put(KeyTables.Shared.Codec.decode(""), data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
        } else {
            sendEvent(System.currentTimeMillis(), context, adInfo, tag, label);
        }
        // Checked on the calling thread right after dispatch, so with async execution the ad's
        // state can be finished before the event task has run.
        if (KeyTables.Shared.Codec.decode("").equals(label)) {
            AdStateTracker.finish(adInfo);
        }
    }

    public static void reportEventWithDuration(Context context, AdInfo adInfo, String tag, String label, JSONObject data, long value) {
        if (adInfo == null) {
            return;
        }
        // Same guard as reportEventWithTime: no context or no data means no report. Here the data
        // text is put first, then the value.
        if (context != null && data != null) {
            JSONObject json = new JSONObject();
            try {
                json.put(DataStrings.decode(""), data.toString());
                json.put(DataStrings.decode(""), value);
            } catch (Throwable ignored) {
            }
            sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, label, json);
        }
    }

    /**
     * Bypasses the event builder and executeTask; the key and value go straight to
     * EventStore.Recorder.
     */
    public static void forwardFeedbackEvent(Context context, String key, long value) {
        EventStore.Recorder.record(context, key, value);
    }

    // Runs the task on the shared executor when required, otherwise on the calling thread.
    public static void executeTask(NamedTask task) {
        // A null task is ignored.
        if (task == null) {
            return;
        }
        if (ThreadUtils.shouldRunAsync()) {
            ThreadPools.getExecutor().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * A slot carrying a non-empty bid adm is not reported, while a null slot is reported with an
     * empty code id.
     */
    public static void reportSlotEvent(AdSlot adSlot) {
        String codeId = "";
        if (adSlot != null) {
            if (!TextUtils.isEmpty(adSlot.getBidAdm())) {
                return;
            }
            codeId = adSlot.getCodeId();
        }
        reportLatestEvent(codeId);
    }

    public static void reportEmpty(AdInfo adInfo) {
    }

    public static void reportAdEventWithTag(final AdInfo adInfo, final String tag) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        final JSONObject inner = new JSONObject();
        try {
            // The inner object holds the current time in milliseconds and is stored as a string.
            inner.put(BaseKeys.decode(""), System.currentTimeMillis());
            json.put(BaseKeys.decode(""), inner.toString());
        } catch (Exception ignored) {
        }
        sendEventWithJson(System.currentTimeMillis(), SdkContext.getContext(), adInfo, tag, BaseKeys.decode(""), json);
    }

    public static void reportDurationEvent(AdInfo adInfo, String tag, long duration) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // The raw duration goes in unchanged, with no cap, unlike in reportDuration.
            json.put(BaseKeys.decode(""), duration);
        } catch (Exception ignored) {
        }
        sendEventWithJson(System.currentTimeMillis(), SdkContext.getContext(), adInfo, tag, BaseKeys.decode(""), json);
    }

    /**
     * Sends through logEventWithCallback rather than sendEventWithJson. The tag is therefore fixed
     * from TextKeys, the track value rides on the builder and no callback is given.
     */
    public static void reportWithParams(final AdInfo adInfo, final String label, final long duration, final Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        final long time = System.currentTimeMillis();
        executeTask(new NamedTask(DataStrings.decode("")) {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    // -1 means no duration was given
                    if (duration != -1) {
                        json.put(BaseKeys.decode(""), duration);
                    }
                    JSONObject inner = new JSONObject();
                    if (map != null) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            inner.put(entry.getKey(), entry.getValue());
                        }
                    }
                    json.put(TextKeys.decode(""), inner.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventReporter.logEventWithCallback(time, adInfo, TextKeys.decode(""), label, json, null, null);
            }
        });
    }

    public static void reportEventWithText(AdInfo adInfo, String tag, String text) {
        if (adInfo == null) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONObject inner = new JSONObject();
        try {
            // putOpt leaves out a null text, and the inner object is nested as an object rather
            // than a string.
            inner.putOpt(DataStrings.decode(""), text);
            json.putOpt(DataStrings.decode(""), inner);
        } catch (JSONException ignored) {
        }
        sendEventWithJson(System.currentTimeMillis(), SdkContext.getContext(), adInfo, tag, DataStrings.decode(""), json);
    }

    /**
     * Reports the pending ad saved in PendingReport, together with how long ago it was saved, when
     * that was within 600000 ms.
     */
    public static void reportLatestEvent(final String codeId) {
        final long time = System.currentTimeMillis();
        executeTask(new NamedTask(DataStrings.decode("")) {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    JSONObject inner = new JSONObject();
                    inner.put(HelperKeys.decode(""), codeId);
                    json.put(HelperKeys.decode(""), inner.toString());
                    // Only ages from 0 to 600000 inclusive are sent; 120000 is reported, for
                    // example. An age of 700000, or a negative age from a saved time later than
                    // now, clears the pending record instead.
                    long elapsed = System.currentTimeMillis() - PendingReport.getTime();
                    if (elapsed <= 600000 && elapsed >= 0) {
                        json.put(HelperKeys.decode(""), elapsed);
                        // A null parse result returns without sending or clearing, and a
                        // successful send also returns without clearing, so only the out-of-range
                        // path calls PendingReport.clear(). Any Throwable, such as one from
                        // unparsable stored JSON, is swallowed.
                        AdInfo pendingAd = AdParser.parse(new JSONObject(PendingReport.getAdJson()));
                        if (pendingAd == null) {
                            return;
                        }
                        AdEventReporter.logEventWithCallback(time, pendingAd, PendingReport.getTag(), HelperKeys.decode(""), json, null, null);
                        return;
                    }
                    PendingReport.clear();
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public static void saveFilterWords(String key, List<FilterWord> list) {
        // Hands the filter words to the DislikeManager singleton to store under the key.
        DislikeManager.getInstance().save(key, list);
    }

    public static void reportNativeAdInfo(final Context context, final AdInfo adInfo, final String tag) {
        executeTask(new NamedTask(KeyTables.Shared.Codec.decode("")) {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                JSONObject inner = new JSONObject();
                JSONObject json = new JSONObject();
                try {
                    // A null native info makes this line throw. The Throwable is caught and
                    // logged, and the event is still sent with whatever was added.
                    inner.put(DataKeys.decode(""), adInfo.getNativeInfo().getNativeAdType());
                    inner.put(DataKeys.decode(""), adInfo.getName());
                    json.put(DataKeys.decode(""), inner.toString());
                } catch (Throwable throwable) {
                    Logger.warn(throwable.toString());
                }
                AdEventReporter.sendEventWithJson(System.currentTimeMillis(), context, adInfo, tag, DataKeys.decode(""), json);
            }
        });
    }

    public static void reportBasicEvent(Context context, AdInfo adInfo, String tag, String label) {
        if (adInfo == null) {
            return;
        }
        // Same path as reportSimpleEvent: only the track value and style info are sent.
        sendEvent(System.currentTimeMillis(), context, adInfo, tag, label);
    }
}
