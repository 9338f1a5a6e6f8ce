/*
 * Gives the default locale's country code, empty when it has none.
 */
package com.bytedance.sdk.openadsdk.l;

import java.util.Locale;

public class q {
    /** The device's country. */
    public static String b() {
        return Locale.getDefault().getCountry();
    }
}
