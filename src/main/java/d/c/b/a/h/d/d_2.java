/*
 * Passes text to TextCodec.decode and returns the decoded result.
 */
package d.c.b.a.h.d;

import com.bytedance.sdk.component.utils.TextCodec;

public class d_2 {
    public static String f(String text) {
        return TextCodec.decode(text);
    }
}
