package queues;

import io.opentelemetry.sdk.trace.internal.shaded.jctools.queues.MessagePassingQueue;
import io.opentelemetry.sdk.trace.internal.shaded.jctools.queues.atomic.MpscAtomicArrayQueue;

import java.util.function.Consumer;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Queues {
    private static final AtomicBoolean warned = new AtomicBoolean();
    private static final Logger LOGGER = Logger.getLogger(Queues.class.getName());
    private Queues() {}

    /**
     * tries the more optimized path
     */
    public static <T> void drain(Queue<T> queue, int limit, Consumer<T> consumer) {
        // A MessagePassingQueue drains through its own drain call with the same limit. Any other queue
        // is polled one item at a time.
        if (queue instanceof MessagePassingQueue) {
            ((MessagePassingQueue<T>) queue).drain(consumer::accept, limit);
        } else {
            drainPoll(queue, limit, consumer);
        }
    }

    private static <T> void drainPoll(Queue<T> queue, int limit, Consumer<T> consumer) {
        // Stops after limit items or at the first null poll, whichever comes first; a limit of 0
        // or less drains nothing.
        for (int i = 0; i < limit; i++) {
            T polled = queue.poll();
            if (polled == null) {
                return;
            } else {
                consumer.accept(polled);
            }
        }
    }

    public static <T> Queue<T> createQueue(int size) {
        Queue<T> queue;
        try {
            // Falls back when MpscAtomicArrayQueue cannot be loaded or initialised. getAndSet makes the warning log
            // only once per process.
            queue = new MpscAtomicArrayQueue<>(size);
        } catch (NoClassDefFoundError | ExceptionInInitializerError e) {
            if (!warned.getAndSet(true)) {
                LOGGER.log(
                    Level.WARNING,
                    "Cannot create high-performance queue, reverting to ArrayBlockingQueue ({0})",
                    Objects.toString(e, "unknown cause"));
            }
            // ArrayBlockingQueue throws IllegalArgumentException when size is below 1.
            queue = new ArrayBlockingQueue<>(size);
        }
        return queue;
    }
}
