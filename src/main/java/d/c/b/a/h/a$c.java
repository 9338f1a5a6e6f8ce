package d.c.b.a.h;

import java.io.IOException;

/** Told how a request ended: its response, or the error that stopped it. */
public interface a$c {
    void b(d.c.b.a.h.b.c_2 call, c_2 response);

    void c(d.c.b.a.h.b.c_2 call, IOException e);
}
