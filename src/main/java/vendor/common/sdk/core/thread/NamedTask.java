package vendor.common.sdk.core.thread;

/** A task with a name, run on the shared executor. */
public abstract class NamedTask implements Runnable {
    private final String name;

    public NamedTask(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The task prints as its name, and as null when it was built with null.
        return name;
    }
}
