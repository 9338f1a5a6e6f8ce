/*
 * Passes the given text to TextCodec.decode and returns its result.
 */
package d.b.a.a.a.a.a.c;

import com.bytedance.sdk.component.utils.TextCodec;

public class f_2 {
    public static String i(String text) {
        return TextCodec.decode(text);
    }
}
