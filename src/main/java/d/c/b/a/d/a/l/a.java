/*
 * Decodes the text through TextCodec.decode and returns that result unchanged.
 */
package d.c.b.a.d.a.l;

import com.bytedance.sdk.component.utils.TextCodec;

public class a {
    public static String k(String text) {
        return TextCodec.decode(text);
    }
}
