package d.c.b.a.h;

import d.c.b.a.h.b.d_2;

/** The SDK's HTTP client. */
public class a {
    public d_2 c() {
        return new d_2();
    }
}
