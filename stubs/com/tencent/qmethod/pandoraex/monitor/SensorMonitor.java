/*
 * Stand-in for the privacy-monitor SDK's SensorMonitor (not served by any registry): the app turns
 * on orientation sensing through it, and it passes the call on to the listener it wraps.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.view.OrientationEventListener;

public class SensorMonitor {

    public static void orientEnable(Object listener) {
        if (listener instanceof OrientationEventListener) {
            ((OrientationEventListener) listener).enable();
        }
    }
}
