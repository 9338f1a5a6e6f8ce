package vendor.common.sdk.core.support.base.text;

import com.bytedance.sdk.component.utils.TextCodec;

/**
 * A TextCodec subclass whose body is empty, so it inherits everything.
 */
public class TextKeys extends TextCodec {
}
