/*
 * Gives out long ids from a static AtomicLong, starting at 0 and rising by one. Concurrent callers
 * never get the same value.
 */
package app.image2;

import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

public final class IdGenerator {
    @NotNull
    public static final IdGenerator INSTANCE = new IdGenerator();

    @NotNull
    private static AtomicLong counter = new AtomicLong(0);

    private IdGenerator() {
    }

    public final long nextId() {
        return counter.getAndIncrement();
    }
}
