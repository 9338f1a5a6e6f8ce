/*
 * Robolectric tests that call AdEventReporter's static methods and check the JSON events a local
 * AdServerStub receives. Each test starts a new server and initializes SdkContext with it; next
 * waits up to 5 s for an event, and assertNothingSent waits 500 ms for none. Ads are built by ad,
 * which completes the AD prefix with extra fields. A stats upload arrives as an extra event after
 * the main one, and the tests that expect one give the device an id first.
 */
package com.bytedance.sdk.openadsdk.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import adserver.AdServerStub;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdStateTracker;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.EventParams;
import com.bytedance.sdk.openadsdk.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.util.PendingReport;
import com.bytedance.sdk.openadsdk.util.PlaybackStats;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AdEventReporter's reports, from each call to what the stand-in ad server received. */
@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {
    /**
     * Left unclosed on purpose: ad appends fields, each beginning with a comma, then the closing
     * brace, e.g. the fields ,"ratio":"0.5" give the base ad with a ratio.
     */
    private static final String AD = "{\"id\":\"ad-1\",\"extra\":\"ext\",\"report_type\":3,"
            + "\"primary_key\":\"pk\",\"secondary_key\":\"sk\"";
    private AdServerStub server;
    private Context context;

    @Before
    public void start() throws Exception {
        server = new AdServerStub();
        context = RuntimeEnvironment.getApplication();
        // Points the SDK at this test's server, so every event lands in that server's queue.
        SdkContext.init(context, "5001121", server.address());
    }

    @After
    public void stop() {
        server.close();
    }

    private static AdInfo ad(String fields) throws Exception {
        // Passing fields that do not start with a comma would make the JSON invalid and throw.
        return AdParser.parse(new JSONObject(AD + fields + "}"));
    }

    private JSONObject next() throws InterruptedException {
        JSONObject event = server.nextEvent(5000);
        assertNotNull(event);
        return event;
    }

    private void assertNothingSent() throws InterruptedException {
        assertNull(server.nextEvent(500));
    }

    private void giveTheDeviceAnId() {
        // Sets ANDROID_ID in Robolectric's secure settings; uploadsStatsOnlyOnceTheDeviceHasAnId
        // shows that stats go out only after this.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @Test
    public void reportsAnAdEventWithItsTagLabelAndData() throws Exception {
        AdEventReporter.reportEventWithValue(context, ad(""), "embeded_ad", "show", 1500, null);
        JSONObject event = next();
        // The tag, the label and the ad's id, extra and report_type fields are copied onto the
        // event, and the value 1500 goes into data.
        assertEquals("embeded_ad", event.getString("tag"));
        assertEquals("show", event.getString("label"));
        assertEquals("ad-1", event.getString("ad_id"));
        assertEquals("ext", event.getString("extra"));
        assertEquals(3, event.getInt("report_type"));
        assertEquals(1500, event.getJSONObject("data").getLong(""));

        // A null ad sends no event at all.
        AdEventReporter.reportEventWithValue(context, null, "embeded_ad", "show", 1500, null);
        assertNothingSent();
    }

    @Test
    public void callbackIsToldWhetherTheUploadWasAcceptedAndRefusedEventsWait() throws Exception {
        BlockingQueue<Boolean> results = new LinkedBlockingQueue<>();
        AdInfo ad = ad(",\"track_value\":\"tv\"");
        // The first argument becomes the event's time, as the checks on 2 and 3 below show;
        // results::add queues each callback's verdict.
        AdEventReporter.logEventWithCallback(1L, ad, "embeded_ad", "click", new JSONObject(), null, results::add);
        assertEquals(true, results.poll(5, TimeUnit.SECONDS));
        assertEquals("tv", next().getString("track_value"));

        // With the server closed, the upload fails and the callback gets false.
        server.close();
        AdEventReporter.logEventWithCallback(2L, ad, "embeded_ad", "click", null, null, results::add);
        assertEquals(false, results.poll(5, TimeUnit.SECONDS));

        server = new AdServerStub();
        // Re-initializing points the SDK at the new server's address.
        SdkContext.init(context, "5001121", server.address());
        AdEventReporter.logEventWithCallback(3L, ad, "embeded_ad", "click", null, null, results::add);
        assertEquals(true, results.poll(5, TimeUnit.SECONDS));
        // The refused event with time 2 arrives before event 3, so refused events are kept and
        // sent, in order, with the next upload.
        assertEquals(2L, next().getLong("time"));
        assertEquals(3L, next().getLong("time"));
    }

    @Test
    public void reportsPlaybackOnlyWhileReportingIsOn() throws Exception {
        AdEventReporter.reportPlayState(context, ad(""), "draw_ad", 3000, true);
        // The play time 3000 is passed through unchanged into data.
        assertEquals(3000, next().getJSONObject("data").getLong(""));

        AdEventReporter.reportPlayEvent(context, ad(""), "draw_ad", new PlaybackStats(4));
        assertEquals(4, next().getJSONObject("data").getInt(""));

        // Settings with report_enabled false stop the play event that follows.
        SdkContext.getSettings().apply(new JSONObject("{\"report_enabled\":false}"));
        AdEventReporter.reportPlayEvent(context, ad(""), "draw_ad", new PlaybackStats(4));
        assertNothingSent();
    }

    @Test
    public void completionReportsTheRatioUpdatesTheAdAndUploadsItsStats() throws Exception {
        giveTheDeviceAnId();
        AdInfo ad = ad(",\"ratio\":\"0.5\"");
        AdEventReporter.reportAdCompletion(context, ad, "rewarded_video", null, null);
        JSONObject event = next();
        assertEquals("rewarded_video", event.getString("tag"));
        // The ratio "0.5" is reported scaled by 100000: 0.5 × 100000 = 50000.
        assertEquals(50000, event.getJSONObject("data").getLong(""));
        // The second event is the stats upload, keyed by the ad's primary_key, "pk".
        assertEquals("pk", next().getJSONObject("data").getString("key"));
        // The completion also moves the ad's state to UPDATED.
        assertEquals(AdStateTracker.UPDATED, AdStateTracker.getState(ad));
    }

    private long completionValue(String fields, Double ratio) throws Exception {
        // Sends one completion and returns the value in its data; the optional ratio is the last
        // argument.
        AdEventReporter.reportAdCompletion(context, ad(fields), "rewarded_video", null, ratio);
        return next().getJSONObject("data").getLong("");
    }

    @Test
    public void completionRatioRules() throws Exception {
        giveTheDeviceAnId();
        // mode 2 takes the given ratio, else the stored one
        assertEquals(25000, completionValue(",\"ratio\":\"0.5\",\"params\":{\"\":2},\"flagged\":true", 0.25));
        // With no given ratio and no ratio field, the value is 200000.
        assertEquals(200000, completionValue(",\"params\":{\"\":2},\"flagged\":true", null));
        // An unparsable ratio, "half", yields 0.
        assertEquals(0, completionValue(",\"ratio\":\"half\",\"flagged\":true", null));
        // a flagged ad uploads no stats
        assertNothingSent();
    }

    @Test
    public void clickUploadsStatsAndFinishesTheAdOnlyUnderTheNamedLabel() throws Exception {
        giveTheDeviceAnId();
        AdInfo ad = ad("");
        EventParams params = new EventParams(Collections.singletonMap("x", 10));
        // Label "" with last argument 1 uploads stats as well as sending the event.
        AdEventReporter.reportAdEvent(context, "", ad, params, "embeded_ad", true, null, 1);
        assertEquals("", next().getString("label"));
        // Stats here are keyed by secondary_key, "sk", unlike the primary_key used on completion.
        assertEquals("sk", next().getJSONObject("data").getString("key"));
        // the task finishes the ad only after it hands on the stats
        for (int i = 0; i < 500 && AdStateTracker.getState(ad) != AdStateTracker.FINISHED; i++) {
            // Polls for up to 500 × 10 ms = 5 s, because the state changes on another thread after
            // the upload.
            Thread.sleep(10);
        }
        assertEquals(AdStateTracker.FINISHED, AdStateTracker.getState(ad));

        AdInfo other = ad(",\"id\":\"ad-2\"");
        // With label "click" and last argument 3, only the event goes out: no stats are sent and
        // the state stays NONE.
        AdEventReporter.reportAdEvent(context, "click", other, params, "embeded_ad", true, null, 3);
        assertEquals("click", next().getString("label"));
        assertNothingSent();
        assertEquals(AdStateTracker.NONE, AdStateTracker.getState(other));
    }

    @Test
    public void landingPageEventCarriesSourceIdsAndTag() throws Exception {
        AdEventReporter.reportWebEvent(ad(""), "landing_page", "embeded_ad", "open", 7L, 8L, new JSONObject());
        JSONObject event = next();
        assertEquals("landing_page", event.getString("source"));
        // The two long ids arrive as strings: 7L becomes "7" and 8L becomes "8".
        assertEquals("7", event.getString("ad_id"));
        assertEquals("8", event.getString("ext_id"));
        // The tag goes into data rather than onto the event itself.
        assertEquals("embeded_ad", event.getJSONObject("data").getString(""));

        giveTheDeviceAnId();
        AdInfo ad = ad("");
        // With label "", the call uploads stats, sends a further event holding a positive number
        // and marks the ad FINISHED.
        AdEventReporter.reportWebEvent(ad, "landing_page", "embeded_ad", "", 7L, 8L, new JSONObject());
        assertEquals("sk", next().getJSONObject("data").getString("key"));
        assertTrue(next().getJSONObject("data").getDouble("") > 0);
        assertEquals(AdStateTracker.FINISHED, AdStateTracker.getState(ad));
    }

    @Test
    public void signalIsSentOnlyWhenTheExtrasAreEnabled() throws Exception {
        JSONObject payload = new JSONObject("{\"a\":1}");
        AdEventReporter.reportSignalEvent("v", ad(""), "embeded_ad", new ReportExtras(true, payload));
        // Enabled extras send the payload's string form in data.
        assertEquals(payload.toString(), next().getJSONObject("data").getString(""));

        // Disabled extras send nothing, even with the same payload.
        AdEventReporter.reportSignalEvent("v", ad(""), "embeded_ad", new ReportExtras(false, payload));
        assertNothingSent();
    }

    @Test
    public void slotReportsThePendingAdOfTheLatestCompletion() throws Exception {
        // The completion leaves its ad pending for the slot report below.
        AdEventReporter.reportAdCompletion(context, ad(""), "rewarded_video", null, null);
        next();
        // A slot without bid data reports the pending ad under the completion's tag.
        AdEventReporter.reportSlotEvent(new AdSlot("slot-1", null));
        JSONObject event = next();
        assertEquals("rewarded_video", event.getString("tag"));
        assertEquals("ad-1", event.getString("ad_id"));
    }

    @Test
    public void slotRules() throws Exception {
        long now = System.currentTimeMillis();
        PendingReport.set("rewarded_video", AD + "}", now);
        // This slot carries bid data, so nothing is reported.
        AdEventReporter.reportSlotEvent(new AdSlot("slot-1", "<bid/>"));
        PendingReport.set("rewarded_video", "{}", now);
        // "{}" has none of the ad's fields, so nothing is reported.
        AdEventReporter.reportSlotEvent(new AdSlot("slot-1", null));
        PendingReport.set("rewarded_video", AD + "}", now - 11 * 60 * 1000);
        // This pending ad is 11 minutes old, 660,000 ms, too old to be reported.
        AdEventReporter.reportSlotEvent(new AdSlot("slot-1", null));
        assertNothingSent();
        // After these rejections, the pending tag is left cleared.
        assertNull(PendingReport.getTag());
    }

    @Test
    public void uploadsStatsOnlyOnceTheDeviceHasAnId() throws Exception {
        // ANDROID_ID is not set yet, so nothing is uploaded.
        AdEventReporter.uploadAdInfo(ad(""));
        assertNothingSent();
        giveTheDeviceAnId();
        AdEventReporter.uploadAdInfo(ad(""));
        assertEquals("pk", next().getJSONObject("data").getString("key"));
    }

    @Test
    public void savesDislikeFilterWords() {
        List<FilterWord> words = Collections.singletonList(new FilterWord("boring"));
        AdEventReporter.saveFilterWords("ad-1", words);
        // assertSame: DislikeManager keeps the very list passed in, not an equal copy.
        assertSame(words, DislikeManager.getInstance().get("ad-1"));
    }

    @Test
    public void feedbackValueGoesWithTheNextFlush() throws Exception {
        // The feedback value is held back, not sent on its own.
        AdEventReporter.forwardFeedbackEvent(context, "dislike_count", 3);
        assertNothingSent();
        AdEventReporter.reportEventWithValue(context, ad(""), "embeded_ad", "show", 1500, null);
        // The next report sends the held feedback first, then its own show event.
        JSONObject feedback = next();
        assertEquals("dislike_count", feedback.getString("key"));
        assertEquals(3, feedback.getLong("value"));
        assertEquals("show", next().getString("label"));
    }
}
