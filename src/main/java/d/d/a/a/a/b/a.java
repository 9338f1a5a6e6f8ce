/*
 * A singleton created when the class loads and reached through a(); c() asks IdProvider for an id,
 * using the context held by SdkContext.
 */
package d.d.a.a.a.b;

import com.bytedance.sdk.openadsdk.core.IdProvider;
import com.bytedance.sdk.openadsdk.core.SdkContext;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    /** The device's id. */
    public String c() {
        return IdProvider.getId(SdkContext.getContext());
    }
}
