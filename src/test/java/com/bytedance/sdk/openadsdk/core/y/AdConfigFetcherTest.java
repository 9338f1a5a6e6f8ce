/*
 * Robolectric tests that drive AdConfigFetcher against a local AdServerStub and check what reaches
 * the server. Each test gets a new server; start then initializes SdkContext with that server and
 * swaps in a fresh fetcher singleton. Results are read from the server's queues: nextRequest reads
 * the config request, and fetchStats reads the statistics event that ends each fetch. The main
 * looper is advanced by hand, so scheduled fetches and broadcast receivers run only when a test
 * calls idle or idleFor.
 */
package com.bytedance.sdk.openadsdk.core.y;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import adserver.AdServerStub;

import com.bytedance.sdk.openadsdk.core.SdkContext;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** AdConfigFetcher's fetches against the stand-in ad server, whose settings say: version 2, every 1800 s. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigFetcherTest {
    /**
     * 1800 s in milliseconds, 1,800,000; the tests expect the fetched settings to set exactly this
     * interval.
     */
    private static final long INTERVAL = 1800 * 1000;
    private AdServerStub server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = new AdServerStub();
        app = RuntimeEnvironment.getApplication();
        // Every test begins with a fetcher for app id 5001121.
        start("5001121");
    }

    /** Starts the SDK, and a new fetcher with it: the one of an earlier test holds that test's app. */
    private AdConfigFetcher start(String appId) throws Exception {
        SdkContext.init(app, appId, server.address());
        // Nulls the private static instance field by reflection, so getInstance on the next line
        // builds a fetcher for the SdkContext just set up instead of returning the cached one.
        Field instance = AdConfigFetcher.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AdConfigFetcher.getInstance();
    }

    @After
    public void stop() {
        // Stops the server after each test, whether it passed or failed.
        server.close();
    }

    /** The request body that the server got: its hidden keys leave the last value, the settings' version. */
    private int nextRequest() throws InterruptedException {
        // Waits up to 5 s; assertNotNull fails the test when no request arrived in that time.
        JSONObject request = server.nextConfigRequest(5000);
        assertNotNull(request);
        // optInt gives 0 when the value is absent or not a number, which is what a first fetch
        // with nothing stored is expected to send.
        return request.optInt("");
    }

    private void assertNoRequest() throws InterruptedException {
        // Waits only 500 ms, because a pass means nothing arrived; a request arriving later than
        // that goes unnoticed by this check.
        assertNull(server.nextConfigRequest(500));
    }

    /** The fetch statistics, the last thing that a fetch does. */
    private JSONObject fetchStats() throws Exception {
        JSONObject event = server.nextEvent(5000);
        // Fails when the next event is something other than the fetch statistics; a null event,
        // with nothing arriving in 5 s, throws NullPointerException.
        assertEquals(FetchStats.TAG, event.getString("tag"));
        return event.getJSONObject("data");
    }

    @Test
    public void fetchesAndAppliesTheSettings() throws Exception {
        AdConfigFetcher.getInstance().requestFetch(1);
        assertEquals(0, nextRequest());
        JSONObject stats = fetchStats();
        assertEquals(200, stats.getInt("code"));
        assertTrue(stats.getBoolean("success"));
        assertTrue(stats.getBoolean("updated"));
        // The fetched settings were applied: the interval now equals INTERVAL.
        assertEquals(INTERVAL, SdkContext.getSettings().getFetchInterval());
        assertEquals(1, AdConfigFetcher.readStoredInt(app));
        assertTrue(SdkContext.getSettings().getLastFetchTime() > 0);
        // The fetch sent a broadcast addressed to the app's own package; get(0) throws when no
        // broadcast was sent.
        Intent refresh = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(app.getPackageName(), refresh.getPackage());
    }

    @Test
    public void fetchRules() throws Exception {
        // a second fetch never runs while one is under way
        AdConfigFetcher fetcher = AdConfigFetcher.getInstance();
        fetcher.fetchConfig(1, true);
        // The second call comes while the first is still running, so the server gets a single
        // request and the assertNoRequest below sees no second one.
        fetcher.fetchConfig(1, true);
        nextRequest();
        fetchStats();
        assertNoRequest();
        // within the interval only a forced fetch runs
        fetcher.requestFetch(1);
        // requestFetch was turned down because the last fetch is less than 1,800,000 ms old.
        assertNoRequest();
        fetcher.fetchConfig(1, true);
        // The forced fetch now sends 2, the version of the settings the first fetch applied.
        assertEquals(2, nextRequest());
        fetchStats();
        // nothing without an app id
        start(null).fetchConfig(1, true);
        // start(null) replaced the singleton with a fetcher that has no app id.
        assertNoRequest();
        // nothing without a network, and a fetch runs again once it is back
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored further down.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A new fetcher is needed because start(null) left the id-less one as the singleton.
        fetcher = start("5001121");
        fetcher.fetchConfig(1, true);
        assertNoRequest();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        fetcher.fetchConfig(1, true);
        nextRequest();
        fetchStats();
    }

    @Test
    public void scheduledTaskFetchesWhenTheIntervalHasPassed() throws Exception {
        AdConfigFetcher.getInstance().requestFetch(1);
        nextRequest();
        fetchStats();
        ShadowLooper looper = shadowOf(getMainLooper());
        // Runs the main looper's due tasks, so the idleFor below only has delayed tasks left to
        // reach.
        looper.idle();
        // A last fetch time of 0 makes the interval count as passed when the delayed task checks
        // it.
        SdkContext.getSettings().setLastFetchTime(0);
        // Moves the clock forward by 1,800,000 ms, which runs the task scheduled one interval
        // ahead.
        looper.idleFor(Duration.ofMillis(INTERVAL));
        assertEquals(2, nextRequest());
        // The server answers with the same settings again, so this fetch reports no update.
        assertFalse(fetchStats().getBoolean("updated"));
        looper.idle();
        // After the second fetch, the next task is set exactly one interval, 1,800,000 ms, past
        // the current uptime.
        assertEquals(SystemClock.uptimeMillis() + INTERVAL, looper.getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void fetchOutsideTheMainProcessGoesByBroadcast() throws Exception {
        AdConfigFetcher fetcher = AdConfigFetcher.getInstance();
        // A process name with a suffix after the package name makes this look like a secondary
        // process.
        ShadowApplication.setProcessName(app.getPackageName() + ":ads");
        fetcher.fetchConfig(1, true);
        // The fetch is handed off as a broadcast whose int extra is 1, the same as the argument,
        // and no request goes to the server.
        assertEquals(1, shadowOf(app).getBroadcastIntents().get(0).getIntExtra("", 0));
        assertNoRequest();
        // back in the main process, the receiver fetches
        ShadowApplication.setProcessName(app.getPackageName());
        // Idling delivers the queued broadcast; with the main process name restored, the receiver
        // runs the fetch.
        shadowOf(getMainLooper()).idle();
        nextRequest();
        fetchStats();
        // the refresh broadcast reaches the receiver too
        shadowOf(getMainLooper()).idle();
        // Clears the last fetch time so the interval does not block the refresh fetch.
        SdkContext.getSettings().setLastFetchTime(0);
        AdConfigFetcher.notifyRefresh();
        shadowOf(getMainLooper()).idle();
        nextRequest();
        fetchStats();
    }

    @Test
    public void readsWhatAFetchStored() throws Exception {
        // With nothing stored yet, the int reads -2 and the string reads empty.
        assertEquals(-2, AdConfigFetcher.readStoredInt(app));
        assertEquals("", AdConfigFetcher.readStoredString(app));
        ApiCodeStore.save(5);
        SdkContext.getSettings().apply(new JSONObject("{\"version\":3}"));
        // The int comes from the code saved in ApiCodeStore, and the string from the digest of the
        // applied settings.
        assertEquals(5, AdConfigFetcher.readStoredInt(app));
        assertEquals(SdkContext.getSettings().getDigest(), AdConfigFetcher.readStoredString(app));
        assertFalse(SdkContext.getSettings().getDigest().isEmpty());
        // A null context gives the same defaults instead of throwing.
        assertEquals(-2, AdConfigFetcher.readStoredInt(null));
        assertEquals("", AdConfigFetcher.readStoredString(null));
    }

    @Test
    public void deletesTheLegacyStoreAndLeavesTheDataFolder() {
        // commit writes synchronously, so the entry exists before the deletion runs.
        app.getSharedPreferences(LegacyStore.LEGACY_STORE, Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        AdConfigFetcher.deleteLegacyPrefs();
        assertTrue(app.getSharedPreferences(LegacyStore.LEGACY_STORE, Context.MODE_PRIVATE).getAll().isEmpty());
        // Deletion empties the store without removing the app's data directory.
        assertTrue(app.getDataDir().isDirectory());
    }
}
