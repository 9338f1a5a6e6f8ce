/*
 * Extends TextCodec with no members of its own, inheriting all behavior.
 */
package vendor.common.sdk.core.helper;

import com.bytedance.sdk.component.utils.TextCodec;

public class HelperKeys extends TextCodec {
}
