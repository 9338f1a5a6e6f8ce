/*
 * Inherits everything from TextCodec and declares no members of its own.
 */
package vendor.common.sdk.core.helper.extra;

import com.bytedance.sdk.component.utils.TextCodec;

public class ExtraKeys extends TextCodec {
}
