/*
 * Runs getPrimaryClip on SGThreadPool and waits for at most the configured time limit. On a
 * timeout it returns null and reports an event; on any other failure it returns null after
 * logging.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.clipboard;

import android.content.ClipData;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGThreadPool;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardDataReporter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PrimaryClipInvokeHandler {
    private static final String TAG = "PrimaryClipInvokeHandler";
    private Object realService;

    public PrimaryClipInvokeHandler(Object realService) {
        this.realService = realService;
    }

    /**
     * Sends the limit that was in force, so the event can be read against the configured wait.
     */
    private void reportTimeout() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cp_is_timeout", "1");
        params.put("cp_timeout_limit", String.valueOf(ClipboardAnrFixUtil.getTimeLimit()));
        StabilityGuardDataReporter.reportEvent("clipboard_anr_info", params);
    }

    /**
     * The calling thread is blocked for at most the limit. With 500 ms it gets null after 500 ms,
     * while the background call keeps running and its result is discarded. Null is also what
     * ClipboardManager returns when there is no clip.
     */
    public Object getPrimaryClip(final Object proxy, final Method method, final Object[] args) {
        Future<ClipData> future =
                SGThreadPool.submit(() -> (ClipData) ReflectMonitor.invoke(method, realService, args));

        try {
            return future.get(ClipboardAnrFixUtil.getTimeLimit(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            SGLogger.e(TAG, e);
        } catch (InterruptedException e) {
            SGLogger.e(TAG, e);
        } catch (TimeoutException e) {
            SGLogger.e(TAG, e);
            reportTimeout();
        }

        // Reached on every failure path; only a timeout is reported, while execution errors and
        // interrupts are just logged.
        return null;
    }
}
