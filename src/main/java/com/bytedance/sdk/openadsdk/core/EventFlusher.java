package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.event.callback.ReportCallback;
import com.bytedance.sdk.openadsdk.l.y;

import d.c.b.a.h.HttpClient;
import d.c.b.a.h.b.Call;
import d.c.b.a.h.b.PostRequest;
import d.c.b.a.h.c_2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONObject;

import vendor.common.sdk.core.thread.ThreadPools;

/** Uploads the events that the store holds, one batch at a time. */
public class EventFlusher {
    static final String EVENTS_PATH = "/events";
    /**
     * Only one upload at a time. A semaphore, unlike a lock, may be released on another thread,
     * here the one the response arrives on.
     */
    private static final Semaphore UPLOADING = new Semaphore(1);

    public static void flush() {
        flush(null);
    }

    /** Posts what the store holds; what the server does not accept goes back to the store. */
    public static void flush(final ReportCallback callback) {
        ThreadPools.getExecutor().execute(() -> {
            // Waits for any running upload to end. Its rejected events are back in the store by
            // then, so they join this batch.
            UPLOADING.acquireUninterruptibly();
            // Taking the events empties the store, so events added during the upload wait for a
            // later flush.
            final List<JSONObject> batch = EventStore.takeAll();
            if (batch.isEmpty()) {
                // an earlier upload took the events, and it was accepted: else they would be back
                done(batch, true, callback);
                return;
            }
            PostRequest request = com.bytedance.sdk.openadsdk.k.NetManager.getInstance().getClient().newPostRequest();
            request.setUrl(y.getUrl(EVENTS_PATH));
            // The batch goes as one JSON array, oldest event first.
            request.setBody(new JSONArray(batch).toString());
            request.enqueue(new HttpClient.Callback() {
                @Override
                public void onResponse(Call call, c_2 response) {
                    // Any response that is not successful puts the events back, the same as a
                    // network failure.
                    done(batch, response.isSuccessful(), callback);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    done(batch, false, callback);
                }
            });
        });
    }

    private static void done(List<JSONObject> batch, boolean accepted, ReportCallback callback) {
        // Put back before the permit is released, so the next flush finds them in the store.
        if (!accepted) {
            EventStore.putBack(batch);
        }
        // Released before the callback, so a slow or throwing callback never keeps later flushes
        // waiting.
        UPLOADING.release();
        if (callback != null) {
            // Runs on whatever thread finished the upload, not necessarily the main thread.
            callback.onResult(accepted);
        }
    }
}
