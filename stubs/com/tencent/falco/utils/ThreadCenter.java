package com.tencent.falco.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the live SDK's thread helper (outside SDK, not served): logic tasks run in order on
 * one background thread; the tag names the caller.
 */
public final class ThreadCenter {
    private static final ExecutorService LOGIC = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "falco-logic");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadCenter() {
    }

    public static void postLogicTask(Runnable task, String tag) {
        LOGIC.execute(task);
    }
}
