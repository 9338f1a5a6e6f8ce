/*
 * Forwards its text to TextCodec.decode and returns what comes back.
 */
package d.c.b.a.h.e;

import com.bytedance.sdk.component.utils.TextCodec;

public class d_2 {
    public static String e(String text) {
        return TextCodec.decode(text);
    }
}
