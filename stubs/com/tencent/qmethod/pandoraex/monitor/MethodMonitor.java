/*
 * Stand-in for the privacy-monitor SDK's MethodMonitor (not served by any registry): services hand
 * their onStartCommand result through it, and it records nothing and gives the result back as it is.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.app.Service;
import android.content.Intent;

public class MethodMonitor {

    public static int afterServiceOnStartCommand(int result, Service service, Intent intent, int flags, int startId) {
        return result;
    }
}
