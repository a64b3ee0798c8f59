/*
 * Process-wide singleton that runs a callback only on every so-many calls from the same place in
 * the code. Each call site is identified by the class, method and line of a stack frame, and its
 * counters live in a Bundle keyed by the hash of that text. The first call at a site only creates
 * the counter; after that the callback fires once the count has reached the stored limit, and the
 * count resets to zero.
 */
package com.tencent.pe.utils;

import android.os.Bundle;

import com.tencent.base.LogUtils;

import java.util.HashMap;

/**
 * @ClassName: RunningIf
 * @Description: 运行条件辅助类
 * @Package com.tencent.pe.utils
 */
public class RunningIf {
    public static final String TAG = "MediaPE|RunningIf";

    /**
     * Maps the hash of a call-site string to a Bundle holding "after", the limit, and "now", the
     * current count.
     */
    private HashMap<Integer, Bundle> RunningIfCollection = new HashMap<Integer, Bundle>();
    private static RunningIf instance = new RunningIf();

    private RunningIf() {
    }

    public static RunningIf instance() {
        return instance;
    }

    public interface IRuningIfExecute {
        void run();
    }

    /**
     * The after value is stored only on the first call at a site; later calls from there with a
     * different value do not change it. With after = 2 the callback runs on calls 4, 7, 10 and so
     * on; with after = 0 it runs on every call from the second on.
     */
    public void ifCountsAfterRun(int after, IRuningIfExecute execute) {
        if (this.RunningIfCollection == null) {
            return;
        }
        // Identify the calling site from the stack trace
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // The frame at index 3 supplies the class, method and line number that key this site's
        // counter.
        StackTraceElement ste = stack[3];
        if (ste != null) {
            String runIfLocation = ste.getClassName() + ste.getMethodName() + ste.getLineNumber();
            int index = runIfLocation.hashCode();
            Bundle bundle = this.RunningIfCollection.get(index);
            if (bundle != null) {
                int now = bundle.getInt("now");
                if (now < bundle.getInt("after")) {
                    now++;
                    bundle.putInt("now", now);
                } else {
                    execute.run();
                    // Resetting to 0 means the next after calls only count up before the callback
                    // runs again.
                    bundle.putInt("now", 0);
                    LogUtils.getLogger().i(TAG, runIfLocation);
                }
            } else {
                Bundle newBundle = new Bundle();
                newBundle.putInt("after", after);
                newBundle.putInt("now", 0);
                this.RunningIfCollection.put(index, newBundle);
            }
        }
    }

    /**
     * The callback runs right away on every call; after is not read.
     */
    public void ifSecondAfterRun(int after, IRuningIfExecute execute) {
        execute.run();
    }
}
