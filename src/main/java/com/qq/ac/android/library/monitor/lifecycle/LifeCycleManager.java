/*
 * Hooks the lifecycle monitor singleton's callback set into the application so it receives every
 * activity's lifecycle events.
 */
package com.qq.ac.android.library.monitor.lifecycle;

import com.qq.ac.android.FrameworkApplication;

public class LifeCycleManager {
    public static void register() {
        //生命周期回调
        FrameworkApplication.getInstance().registerActivityLifecycleCallbacks(lifecycle.LifecycleMonitor.getInstance().getLifecycleCallbacks());

    }

}
