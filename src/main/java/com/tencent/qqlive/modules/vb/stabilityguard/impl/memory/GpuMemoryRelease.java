/*
 * Frees cached GPU resources under low memory. When the switch is enabled, cleanGraphicsCache
 * posts work to the main thread. That work calls the static HardwareRenderer.trimMemory(int) by
 * reflection with argument 20. The Method is looked up once and kept in a static field.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory;

import android.annotation.SuppressLint;
import android.os.Build;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardConfig;
import com.tencent.qqlive.whitecrash.utils.LooperUtils;

import java.lang.reflect.Method;

/**
 * 清理 GPU 资源相关
 */
public class GpuMemoryRelease {

    private static final String TAG = "GpuMemoryRelease";

    /**
     * Set only after the class and method lookups both succeed, so a failed lookup is tried again
     * on the next call.
     */
    private static Method sTrimMemoryMethod = null;
    // 清理 GPU 资源缓存
    public static void cleanGraphicsCache() {
        // 主线程执行
        if (StabilityGuardConfig.enableLowMemoryGPURelease()) {
            LooperUtils.runOnMainThread(GpuMemoryRelease::invokeCleanGraphicsCache);
        }
    }

    // android.graphics.HardwareRenderer.trimMemory(20)
    @SuppressLint("BlockedPrivateApi")
    private static void invokeCleanGraphicsCache() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (sTrimMemoryMethod == null) {
                    Class<?> aClass = Class.forName("android.graphics.HardwareRenderer");
                    Method method = aClass.getDeclaredMethod("trimMemory", int.class);
                    method.setAccessible(true);
                    sTrimMemoryMethod = method;
                }
                // The receiver is null because trimMemory is invoked as a static method. The call
                // goes through ReflectMonitor rather than Method.invoke directly.
                ReflectMonitor.invoke(sTrimMemoryMethod, null, 20);
            }
        } catch (Exception e) {
            // A missing class, a missing method, access errors and exceptions thrown by the
            // invoked method all end here and are only logged.
            SGLogger.e(TAG, e);
        }
    }
}
