/*
 * Claims any throwable whose name check against DeadSystemException succeeds, and exits the app
 * through ExceptionUtils.exitApp only when the app runs in the background.
 */
package com.tencent.qqlive.whitecrash.processors;

import com.tencent.qqlive.whitecrash.ExceptionProcessor;
import com.tencent.qqlive.whitecrash.ExceptionUtils;
import com.tencent.qqlive.whitecrash.utils.ApplicationInfoUtils;

public class DeadSystemExceptionProcessor extends ExceptionProcessor {
    @Override // com.tencent.qqlive.whitecrash.ExceptionProcessor
    public boolean doProcess(Throwable th) {
        if (ApplicationInfoUtils.isAppOnForeground()) {
            // The foreground case also returns true but skips exitApp, so doProcess returns true
            // on both paths.
            return true;
        }
        ExceptionUtils.exitApp();
        return true;
    }

    @Override // com.tencent.qqlive.whitecrash.ExceptionProcessor
    public boolean isProcessable(Throwable th) {
        return ExceptionUtils.containsName(th, "DeadSystemException");
    }
}
