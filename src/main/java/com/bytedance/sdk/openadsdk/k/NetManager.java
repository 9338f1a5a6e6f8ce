/*
 * Holds one HttpClient for the process, made when the class loads and shared by every caller of
 * getClient, such as EventFlusher.
 */
package com.bytedance.sdk.openadsdk.k;

import d.c.b.a.h.HttpClient;

/** The SDK's net layer. */
public class NetManager {
    private static final NetManager INSTANCE = new NetManager();
    private final HttpClient client = new HttpClient();

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public HttpClient getClient() {
        return client;
    }
}
