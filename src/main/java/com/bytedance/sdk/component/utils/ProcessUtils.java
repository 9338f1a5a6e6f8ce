package com.bytedance.sdk.component.utils;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {
    /** Whether this is the app's main process, the one named after its package. */
    public static boolean isMainProcess(Context context) {
        // Application.getProcessName() needs API level 28. A secondary process, such as
        // "package:remote", never matches. A null context gives false.
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
