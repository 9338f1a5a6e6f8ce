/*
 * Holds the status code, body text and header map that PostRequest builds, in final fields set
 * once by the constructor, and has a static d that returns TextCodec.decode of its argument.
 */
package d.c.b.a.h;

import com.bytedance.sdk.component.utils.TextCodec;

import java.util.Map;

/** A response: status code, body and headers. */
public class c_2 {
    private final int code;
    private final String body;
    private final Map<String, String> headers;

    public c_2(int code, String body, Map<String, String> headers) {
        this.code = code;
        this.body = body;
        this.headers = headers;
    }

    public static String d(String text) {
        return TextCodec.decode(text);
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }

    /**
     * True for 200 through 299 only: 204 passes, 301 and 404 do not.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public Map<String, String> headers() {
        return headers;
    }
}
