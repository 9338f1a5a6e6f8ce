package com.bytedance.sdk.openadsdk.core.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class SdkSettingsHelper {
    /** Where a settings fetch comes from (2: the scheduled fetch). */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface FETCH_REQUEST_SOURCE {
    }
}
