package com.bytedance.sdk.openadsdk.e;

import d.c.b.a.h.b.c_2;

public class d_2 {
    /** The URL to use for a request: the address as given. */
    public static String b(c_2 request, String url) {
        return url;
    }
}
