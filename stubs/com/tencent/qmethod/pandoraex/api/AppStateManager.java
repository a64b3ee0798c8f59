// Stand-in for the privacy monitor SDK's app state tracker (outside code, not served): the app is
// in the foreground while Android ranks its process as foreground.
package com.tencent.qmethod.pandoraex.api;

import android.app.ActivityManager;

public class AppStateManager {
    public boolean isAppOnForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
