/*
 * A subclass of TextCodec that adds no members and inherits everything.
 */
package vendor.bridge.api.core.ad.media.base.codec;

import com.bytedance.sdk.component.utils.TextCodec;

public class CodecKeys extends TextCodec {
}
