package com.bytedance.sdk.openadsdk.k;

import d.c.b.a.h.a;

/** The SDK's net layer. */
public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private final a client = new a();

    public static e_2 a() {
        return INSTANCE;
    }

    public a d() {
        return client;
    }
}
