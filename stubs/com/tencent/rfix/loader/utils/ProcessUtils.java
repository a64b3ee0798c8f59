// Stand-in for the hot-fix loader's process helper (outside code, not served): the main process is
// the one named after the app's package.
package com.tencent.rfix.loader.utils;

import android.app.Application;
import android.content.Context;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static boolean isInMainProcess(Context context) {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
