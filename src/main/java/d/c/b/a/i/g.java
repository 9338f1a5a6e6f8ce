package d.c.b.a.i;

import vendor.common.sdk.core.thread.NamedTask;

public abstract class g extends NamedTask {
    public g(String name) {
        super(name);
    }
}
