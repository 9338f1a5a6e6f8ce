/*
 * An empty TextCodec subclass; all of its behavior comes from TextCodec.
 */
package vendor.common.sdk.core.support.base;

import com.bytedance.sdk.component.utils.TextCodec;

public class BaseKeys extends TextCodec {
}
