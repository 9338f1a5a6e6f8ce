package com.bytedance.sdk.openadsdk.l;

import d.c.b.a.i.g;
import vendor.common.sdk.core.thread.ThreadPools;

public class w {
    /** Runs the task on the shared executor. */
    public static void a(g task) {
        ThreadPools.getExecutor().execute(task);
    }
}
