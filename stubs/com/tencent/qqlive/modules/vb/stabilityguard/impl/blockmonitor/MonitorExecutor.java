// Stand-in for the stability guard SDK's monitor executor (outside code, not served): one worker thread.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.blockmonitor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MonitorExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
