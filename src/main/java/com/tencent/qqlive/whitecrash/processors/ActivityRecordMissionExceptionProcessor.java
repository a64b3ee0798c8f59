/*
 * Recognizes four Android activity-lifecycle crash signatures on API level 28 and below and, when
 * the app is not in the foreground, calls ExceptionUtils.exitApp for them. isProcessable first
 * gates on the SDK version and then tries the four matchers in turn, stopping at the first match.
 * doProcess decides between exiting and declining by checking foreground state through
 * ApplicationInfoUtils.
 */
package com.tencent.qqlive.whitecrash.processors;

import android.os.Build;

import com.tencent.qqlive.whitecrash.ExceptionProcessor;
import com.tencent.qqlive.whitecrash.ExceptionUtils;
import com.tencent.qqlive.whitecrash.utils.ApplicationInfoUtils;

public class ActivityRecordMissionExceptionProcessor extends ExceptionProcessor {
    /**
     * Matches an IllegalArgumentException whose message contains the reportSizeConfigurations
     * ActivityRecord-not-found text; unlike the other matchers, no stack frame is checked.
     */
    private boolean isAddRootWindowException(Throwable th) {
        return ExceptionUtils.containsName(th, "java.lang.IllegalArgumentException") && ExceptionUtils.containsMessage(th, "reportSizeConfigurations: ActivityRecord not found");
    }

    /**
     * All four conditions must hold: the exception type, both message fragments about a
     * PhoneWindow not attached to the window manager, and a stack frame starting with
     * handleDestroyActivity.
     */
    private boolean isDestroyException(Throwable th) {
        return ExceptionUtils.containsName(th, "java.lang.IllegalArgumentException") && ExceptionUtils.containsMessage(th, "View=com.android.internal.policy.PhoneWindow") && ExceptionUtils.containsMessage(th, "not attached to window manager") && ExceptionUtils.isStackTraceMatchWithPrefix(th, "android.app.ActivityThread.handleDestroyActivity");
    }

    private boolean isReportSizeConfigurationException(Throwable th) {
        return ExceptionUtils.containsName(th, "android.view.WindowManager$BadTokenException") && ExceptionUtils.containsMessage(th, "is your activity running") && ExceptionUtils.isStackTraceMatchWithPrefix(th, "android.app.ActivityThread.handleResumeActivity");
    }

    private boolean isTopOfTaskException(Throwable th) {
        return ExceptionUtils.containsName(th, "java.lang.IllegalArgumentException") && ExceptionUtils.isStackTraceMatchWithPrefix(th, "android.app.Activity.isTopOfTask");
    }

    @Override // com.tencent.qqlive.whitecrash.ExceptionProcessor
    public boolean doProcess(Throwable th) {
        // In the foreground it returns false without exiting; only a background app is exited and
        // reported with true.
        if (ApplicationInfoUtils.isAppOnForeground()) {
            return false;
        }
        ExceptionUtils.exitApp();
        return true;
    }

    @Override // com.tencent.qqlive.whitecrash.ExceptionProcessor
    public boolean isProcessable(Throwable th) {
        // SDK_INT above P (API 28) disables all four matchers, so on API 29 and later this
        // processor never claims a throwable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return false;
        }
        return isReportSizeConfigurationException(th) || isAddRootWindowException(th) || isTopOfTaskException(th) || isDestroyException(th);
    }
}
