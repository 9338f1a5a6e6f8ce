/*
 * A subclass of TextCodec with an empty body, so it adds nothing.
 */
package vendor.common.sdk.core.helper.data;

import com.bytedance.sdk.component.utils.TextCodec;

public class DataStrings extends TextCodec {
}
