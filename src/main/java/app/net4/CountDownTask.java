/*
 * Counts down its barrier's doneLatch once per run. TaskBarrier.runAll creates that latch, so this
 * task must run after runAll has started.
 */
package app.net4;

public final class CountDownTask implements Runnable {

    /** --- 成员变量 --- **/

    public final TaskBarrier barrier;

    /** --- 公共方法 --- **/

    public CountDownTask(TaskBarrier barrier) {
        this.barrier = barrier;
    }

    /** --- 继承方法 --- **/

    @Override
    public final void run() {
        this.barrier.doneLatch.countDown();
    }
}
