package d.b.a.a.a.a.b.g;

public class b_2 {
    /** The sign of a response: the same digest as the request's. */
    public static String a(String text) {
        return com.bytedance.sdk.component.utils.e_2.b(text);
    }
}
