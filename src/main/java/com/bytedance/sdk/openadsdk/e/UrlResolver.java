package com.bytedance.sdk.openadsdk.e;

import d.c.b.a.h.b.Call;

public class UrlResolver {
    /** The URL to use for a request: the address as given. */
    public static String resolve(Call request, String url) {
        // The request does not change the result.
        return url;
    }
}
