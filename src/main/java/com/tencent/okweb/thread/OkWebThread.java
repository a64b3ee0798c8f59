/*
 * Static entry point that forwards task posting and removal to one shared OkWebThreadImpl. Logic
 * tasks go to its worker pool. UI tasks go to a main-looper handler under the default key. init()
 * must run before any logic task is posted, because it creates the pool and the timer thread.
 */
package com.tencent.okweb.thread;

/*
WebThread 使用入口
 */
public class OkWebThread {
    private static OkWebThreadImpl mImpl = new OkWebThreadImpl();

    public static void init() {
        mImpl.init();
    }

    /*
    post到logic thread执行
     */
    public static void postLogicTask(Runnable r) {
        // Normal priority, so this task queues behind tasks posted with atFront true.
        mImpl.postLogicTask(r, 0, false);
    }

    public static void postLogicTask(Runnable r, boolean atFront) {
        mImpl.postLogicTask(r, 0, atFront);
    }

    /*
    延时post到logic thread执行
     */
    public static void postDelayedLogicTask(Runnable r, int delay) {
        mImpl.postLogicTask(r, delay, false);
    }

    /*
    post到ui thread执行
     */
    public static void postUITask(Runnable r) {
        // Every caller that uses the default key shares one main-looper handler.
        mImpl.postUITask(sDefaultHandlerKey, r, 0, false);
    }

    public static void postUITask(Runnable r, boolean atFront) {
        mImpl.postUITask(sDefaultHandlerKey, r, 0, atFront);
    }

    /*
    延时post到ui thread执行
     */
    public static void postUITask(Runnable r, long delay) {
        mImpl.postUITask(sDefaultHandlerKey, r, delay, false);
    }

    /*
        根据Runnable移除logic thread队列中的任务
     */
    public static void removeLogicTask(Runnable r) {
        mImpl.removeLogicTask(r);
    }

    public static void removeUITask(Runnable r) {
        mImpl.removeUITask(sDefaultHandlerKey, r);
    }

    /*
     HandlerKey接口，用于隔离不同使用方的handler
     */
    public interface HandlerKey {
    }

    // 默认的Handler
    public static HandlerKey sDefaultHandlerKey = new HandlerKey() {
    };
}
