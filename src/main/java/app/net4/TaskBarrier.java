/*
 * Runs every queued Runnable on the calling thread, then blocks until doneLatch has been counted
 * down once per task.
 */
package app.net4;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class TaskBarrier {

    /** --- 成员变量 --- **/

    public final ArrayList tasks = new ArrayList<>();

    public CountDownLatch doneLatch;

    /** --- 公共方法 --- **/

    public final void runAll() throws InterruptedException {
        // The latch is sized from tasks.size() and replaced on each run; with no tasks it starts
        // at 0 and await returns at once. Each task must count down once, as CountDownTask does,
        // or await never returns.
        this.doneLatch = new CountDownLatch(this.tasks.size());

        for (int i = 0; i < this.tasks.size(); i++) {
            ((Runnable) this.tasks.get(i)).run();
        }

        this.doneLatch.await();

    }
}
