/*
 * Runs request tasks on one lazily created two-thread pool with an unbounded queue, so at most two
 * requests run at once and follow-ups wait behind earlier tasks.
 */
package app.net3;

import com.ixlefen.knobs.StringArmor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class RequestExecutor {

    public static volatile ThreadPoolExecutor executor;

    public static void execute(final Runnable task) {
        // Double-checked creation on the volatile field builds the pool only once, even if two
        // threads call at the same time.
        if (executor == null) {
            synchronized (RequestExecutor.class) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue(),
                            new NamedThreadFactory2(StringArmor.decrypt("&n72cZm2ql|;$n5L%H9AD_!%cA.k)}(/bvKKfAeXWTC*sJ/(@_e6N/%CrkK")));
                }
            }
        }
        executor.execute(task);
    }

}
