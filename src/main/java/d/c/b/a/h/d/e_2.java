/*
 * Returns the result of TextCodec.decode applied to the given text.
 */
package d.c.b.a.h.d;

import com.bytedance.sdk.component.utils.TextCodec;

public class e_2 {
    public static String v(String text) {
        return TextCodec.decode(text);
    }
}
