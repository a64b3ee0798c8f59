/*
 * Registers the shared LifecycleMonitor callbacks on the FrameworkApplication instance so that
 * activity lifecycle changes reach them.
 */
package lifecycle;

import com.qq.ac.android.FrameworkApplication;

public class LifecycleRegistrar {

    public static void register() {
        FrameworkApplication.getInstance().registerActivityLifecycleCallbacks(LifecycleMonitor.getInstance().getLifecycleCallbacks());
    }

}
