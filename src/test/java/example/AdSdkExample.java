/*
 * Runs one pass of an app using the SDK against a local AdServerStub: it initializes the SDK,
 * reports one show event, then fetches settings, printing each thing the server received. Each
 * nextEvent or nextConfigRequest call waits up to 5 s and prints null if nothing arrived in time.
 */
package example;

import android.content.Context;

import adserver.AdServerStub;

import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.y.AdConfigFetcher;
import com.bytedance.sdk.openadsdk.event.AdEventReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An app's part: start the SDK against the stand-in ad server, report an event, fetch the settings. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {
    @Test
    public void run() throws Exception {
        // try-with-resources stops the server even when a step throws.
        try (AdServerStub server = new AdServerStub()) {
            Context context = RuntimeEnvironment.getApplication();
            SdkContext.init(context, "5001121", server.address());

            AdInfo ad = AdParser.parse(new JSONObject("{\"id\":\"ad-1\",\"extra\":\"campaign-7\",\"report_type\":1}"));
            AdEventReporter.reportEventWithValue(context, ad, "embeded_ad", "show", 1500, null);
            System.out.println("event the server received: " + server.nextEvent(5000));

            // The forced fetch sends a config request; the server then receives a fetch statistics
            // event, read by the second nextEvent.
            AdConfigFetcher.getInstance().fetchConfig(1, true);
            System.out.println("config request the server received: " + server.nextConfigRequest(5000));
            System.out.println("fetch statistics the server received: " + server.nextEvent(5000));
            // This is printed after the fetch, so it shows the interval applied from the server's
            // settings.
            System.out.println("fetch interval from the server's settings: " + SdkContext.getSettings().getFetchInterval() + " ms");
        }
    }
}
