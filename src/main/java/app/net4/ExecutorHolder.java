package app.net4;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The shared pool that the environment receiver creates on first use (double-checked, so
 * volatile) and runs its updates on.
 */
public final class ExecutorHolder {
    public static volatile ThreadPoolExecutor executor;

    private ExecutorHolder() {
    }
}
