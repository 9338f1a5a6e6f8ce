/*
 * Creates one cached thread pool when the class loads and hands that same instance to every
 * caller; the pool starts threads as tasks arrive and reuses idle ones.
 */
package vendor.common.sdk.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** The SDK's one shared executor. */
    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
