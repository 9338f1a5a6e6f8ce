/*
 * Nests an empty TextCodec subclass, Codec, inside KeyTables.Shared, adding no members.
 */
package vendor.common.sdk.core.support.base;

import com.bytedance.sdk.component.utils.TextCodec;

public class KeyTables {
    public static class Shared {
        public static class Codec extends TextCodec {
        }
    }
}
