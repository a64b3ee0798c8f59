/*
 * Creates the threads for RequestExecutor's pool and gives each one the name passed to the
 * constructor, so both pool threads share that name.
 */
package app.net3;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {

    public final String threadName;

    public NamedThreadFactory2(final String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        return new Thread(runnable, threadName);
    }
}
