package com.bytedance.sdk.openadsdk.event.callback;

public interface ReportCallback {
    /** Whether the server accepted the upload that carried the event. */
    void onResult(boolean accepted);
}
