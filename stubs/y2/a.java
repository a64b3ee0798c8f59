package y2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's executor builder, which it calls only under this shortened name:
 * f() starts a builder, c(n) sets the thread count, b(name) the thread name, a() builds a
 * fixed-size pool. Tasks wait in a priority queue, so they must be Comparable (the app hands it
 * PrioritizedTask).
 */
public final class a {
    private int threadCount = 1;
    private String name = "executor";

    private a() {
    }

    public static a f() {
        return new a();
    }

    public a c(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public a b(String name) {
        this.name = name;
        return this;
    }

    public ExecutorService a() {
        final String prefix = name;
        final AtomicInteger count = new AtomicInteger();
        return new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(),
                runnable -> new Thread(runnable, prefix + "-" + count.getAndIncrement()));
    }
}
