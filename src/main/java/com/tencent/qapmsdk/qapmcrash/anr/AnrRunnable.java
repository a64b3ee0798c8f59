/*
 * Probe for one thread: postAtFrontOfQueue records the uptime, clears the flag and posts itself,
 * and run sets the flag again once the thread gets to it. The state is NO_BLOCK after it has run,
 * BLOCK when it has been pending longer than the threshold, and MAYBE_BLOCK otherwise. For
 * example, with a 5000 ms threshold and a post at uptime 10000, isBlock becomes true at 15001.
 */
package com.tencent.qapmsdk.qapmcrash.anr;

import android.os.Handler;
import android.os.SystemClock;

public class AnrRunnable implements Runnable {
    public static final int NO_BLOCK = 0;
    public static final int MAYBE_BLOCK = 1;
    /**
     * BLOCK is the largest state, so taking the maximum across probes picks it out.
     */
    public static final int BLOCK = 3;
    private final Handler handler;
    private final String name;
    private long threshold;
    private final long normalThreshold;
    private long postTime;
    /**
     * True when no post is pending; it starts true so the first postAtFrontOfQueue posts.
     */
    private boolean flag;

    public AnrRunnable(Handler handler, String name, long threshold) {
        this.handler = handler;
        this.name = name;
        this.threshold = threshold;
        this.normalThreshold = threshold;
        this.flag = true;
    }

    public final int getCurrentState() {
        if (flag) {
            return NO_BLOCK;
        }
        return isBlock() ? BLOCK : MAYBE_BLOCK;
    }

    public final Thread getThread() {
        return handler.getLooper().getThread();
    }

    public final String getThreadName() {
        return name;
    }

    public final boolean isBlock() {
        // uptimeMillis does not count deep sleep, so time the device spends asleep does not add to
        // the wait.
        return !flag && SystemClock.uptimeMillis() > postTime + threshold;
    }

    public final void postAtFrontOfQueue() {
        if (flag) {
            flag = false;
            postTime = SystemClock.uptimeMillis();
            handler.postAtFrontOfQueue(this);
        }
    }

    public final void resetThreshold() {
        this.threshold = normalThreshold;
    }

    @Override
    public void run() {
        flag = true;
        // Running also undoes any raised threshold set through setThreshold.
        threshold = normalThreshold;
    }

    public final void setThreshold(long value) {
        this.threshold = value;
    }
}
