/*
 * Hands its argument to TextCodec.decode and returns the decoded string.
 */
package d.c.b.a.d.a;

import com.bytedance.sdk.component.utils.TextCodec;

public class g {
    public static String s(String text) {
        return TextCodec.decode(text);
    }
}
