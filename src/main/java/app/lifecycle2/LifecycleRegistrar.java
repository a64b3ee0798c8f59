/*
 * Hooks the monitor's activity callbacks into the framework Application so lifecycle tracking
 * receives activity events.
 */
package app.lifecycle2;

import com.qq.ac.android.FrameworkApplication;

/**
 * Lifecycle callback 注册。
 */
public class LifecycleRegistrar {
    public static void register() {
        FrameworkApplication.getInstance().registerActivityLifecycleCallbacks(
                AppLifecycleMonitor2.getInstance().getLifecycleCallbacks());
    }
}
