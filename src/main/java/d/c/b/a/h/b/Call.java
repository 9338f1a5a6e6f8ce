package d.c.b.a.h.b;

import java.util.LinkedHashMap;
import java.util.Map;

/** A call: its URL and headers. */
public abstract class Call {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    /** Sets a header; a header needs a name to go on the wire. */
    public void addHeader(String name, String value) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("a header needs a name");
        }
        // A repeated name keeps its first position in the order but takes the new value.
        headers.put(name, value);
    }
}
