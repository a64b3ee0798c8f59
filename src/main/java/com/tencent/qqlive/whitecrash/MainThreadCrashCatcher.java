/*
 * Keeps the main thread running after uncaught exceptions by running the main looper inside a loop
 * that catches throwables. start posts that loop once, and only if the config allows it. Each
 * caught throwable is checked first against the configured white list, then against a fixed chain
 * of processors. It is rethrown if nothing accepts it or if catching has since been turned off.
 */
package com.tencent.qqlive.whitecrash;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardConfig;
import com.tencent.qqlive.whitecrash.processors.ActionModeExceptionProcessor;
import com.tencent.qqlive.whitecrash.processors.ActivityRecordMissionExceptionProcessor;
import com.tencent.qqlive.whitecrash.processors.ActivityTopStateUpdateExceptionProcessor;
import com.tencent.qqlive.whitecrash.processors.BroadcastDeliverExceptionProcessor;
import com.tencent.qqlive.whitecrash.processors.DeadSystemExceptionProcessor;
import com.tencent.qqlive.whitecrash.processors.MessageQueueBarrierExceptionProcessor;
import com.tencent.qqlive.whitecrash.processors.RemoteServiceExceptionProcessor;
import com.tencent.qqlive.whitecrash.processors.ToastBadTokenExceptionProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainThreadCrashCatcher {

    public static final String TAG = "CrashCatcher";

    private MainThreadCrashCatcher() {

    }

    /**
     * The order sets priority: the first processor whose process returns true handles the
     * throwable, and the rest are never asked.
     */
    private static List<ExceptionProcessor> generateExceptionProcessorList() {
        List<ExceptionProcessor> list = new ArrayList<>();
        list.add(new ActivityTopStateUpdateExceptionProcessor());
        list.add(new BroadcastDeliverExceptionProcessor());
        list.add(new ToastBadTokenExceptionProcessor());
        list.add(new ActionModeExceptionProcessor());
        list.add(new ActivityRecordMissionExceptionProcessor());
        list.add(new MessageQueueBarrierExceptionProcessor());
        list.add(new DeadSystemExceptionProcessor());
        list.add(new RemoteServiceExceptionProcessor());
        return list;
    }

    /**
     * Built lazily on first use. It is only read or assigned after the main-thread check in
     * processExceptionInMainThread.
     */
    private static List<ExceptionProcessor> exceptionProcessorList;

    /**
     * Ensures the catch loop is posted at most once, even when start is called repeatedly or from
     * several threads.
     */
    private static AtomicBoolean isStarted = new AtomicBoolean();

    public static boolean processExceptionInMainThread(Throwable t) {
        // 仅在主线程处理
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return false;
        }

        if (RDWhiteCrashManger.handleWhiteCrashException(t)) {
            return true;
        }

        if (exceptionProcessorList == null) {
            exceptionProcessorList = generateExceptionProcessorList();
        }
        for (ExceptionProcessor processor : exceptionProcessorList) {
            if (processor.process(t)) {
                SGLogger.i(TAG, "exception processed by: " + processor.getClass().getName());
                return true;
            }
        }
        return false;
    }

    public static void start() {
        if (!StabilityGuardConfig.isMainThreadCatchAllowed()) {
            return;
        }
        if (isStarted.compareAndSet(false, true)) {
            startCatchLooper();
        }
    }

    private static void startCatchLooper() {
        // The posted task runs on the main thread inside the current loop and starts a nested
        // Looper.loop. When a message throws, the nested loop unwinds to the catch, and the while
        // loop starts a fresh one so later messages are still handled. A rethrow lets the
        // throwable escape to the outer loop as an ordinary crash.
        new Handler(Looper.getMainLooper()).post(() -> {
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable t) {
                    SGLogger.e(TAG, t, "loop crash:" + t.getMessage());
                    if (!StabilityGuardConfig.isMainThreadCatchAllowed()) {
                        throw t;
                    }
                    boolean processed = processExceptionInMainThread(t);
                    if (!processed) {
                        throw t;
                    }
                }
            }
        });
    }
}
