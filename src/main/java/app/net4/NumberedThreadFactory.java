package app.net4;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread it makes after the given name and a number counting from 1.
 */
public final class NumberedThreadFactory implements ThreadFactory {

    private final String threadName;
    private final AtomicInteger count = new AtomicInteger();

    public NumberedThreadFactory(final String threadName) {
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(runnable, threadName + "-" + count.incrementAndGet());
    }
}
