/*
 * Claims an android.app.RemoteServiceException whose message says a broadcast can't be delivered.
 * Unless the app is in the foreground, it calls ExceptionUtils.exitApp and returns true.
 */
package com.tencent.qqlive.whitecrash.processors;

import com.tencent.qqlive.whitecrash.ExceptionProcessor;
import com.tencent.qqlive.whitecrash.ExceptionUtils;
import com.tencent.qqlive.whitecrash.utils.ApplicationInfoUtils;

public class BroadcastDeliverExceptionProcessor extends ExceptionProcessor {
    @Override // com.tencent.qqlive.whitecrash.ExceptionProcessor
    public boolean doProcess(Throwable th) {
        // In the foreground it returns false and does not exit.
        if (ApplicationInfoUtils.isAppOnForeground()) {
            return false;
        }
        ExceptionUtils.exitApp();
        return true;
    }

    @Override // com.tencent.qqlive.whitecrash.ExceptionProcessor
    public boolean isProcessable(Throwable th) {
        return ExceptionUtils.containsName(th, "android.app.RemoteServiceException") && ExceptionUtils.containsMessage(th, "can't deliver broadcast");
    }
}
