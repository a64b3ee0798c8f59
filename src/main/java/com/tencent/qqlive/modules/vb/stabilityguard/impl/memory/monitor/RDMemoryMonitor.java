/*
 * Starts and stops a periodic memory sampler depending on whether any check listener or trim
 * callback is registered and whether the app is in the foreground. Registering the first callback
 * runs startMonitorIfNeeded, which computes thresholds, hooks system memory callbacks and app
 * status changes, and schedules sMemoryMonitorRunnable while in the foreground. Each tick fills
 * one MemoryInfo from the Java heap, PSS and, for 32-bit processes, VSS monitors, then hands it to
 * the check listeners. Removing the last callback stops everything, and updateConfig replaces the
 * settings and restarts a running monitor.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.monitor;

import androidx.annotation.NonNull;

import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.IMemoryCheckListener;
import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.IRDMemoryTrimCallback;
import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.MemoryInfo;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.ActivityRecordManager;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.IAppStatusChangedListener;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGThreadPool;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.DeviceUtils;
import com.tencent.qqlive.whitecrash.utils.ApplicationInfoUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * The sIsStarted object doubles as the lock for start, stop and app status transitions. The public
 * rate fields are percentages read by initMemoryData; every level can be reached only while they
 * stay in descending order from slight to immediate.
 */
public class RDMemoryMonitor {

    private static final String TAG = "MemoryTrimMonitor";

    /**
     * 是否在运行.
     */
    private static final AtomicBoolean sIsStarted = new AtomicBoolean();

    /**
     * 当前进程是否64bit.
     */
    private static boolean sIsProcess64Bit;

    /**
     * 采集频率配置，单位ms.
     */
    private static int sInterval = 5 * 1000;

    /**
     * 轻度治理阈值配置，默认20%.
     */
    public static int sMemoryTrimSlightRate = 20;

    /**
     * 普通治理阈值配置，默认15%.
     */
    public static int sMemoryTrimGeneralRate = 15;

    /**
     * 重度治理阈值配置，默认10%.
     */
    public static int sMemoryTrimSevereRate = 10;

    /**
     * ANR征兆阈值配置，默认5%.
     */
    public static int sMemoryTrimEmergencyRate = 5;

    /**
     * 频繁OOM风险阈值配置，默认1%.
     */
    public static int sMemoryTrimImmediateRate = 1;

    /**
     * 虚拟内存最小阈值（单位mb），默认1.
     */
    public static int sVssMemoryMinimumThresholdMB = 1;

    /**
     * 虚拟内存最大阈值（单位mb），默认3584.
     */
    public static float sVssMemoryMaximumThresholdMB = 3584f;

	/**
	 * Java堆内存最小阈值（单位kb），默认50.
	 */
	public static int sHeapMemoryMinimumThresholdKB = 50;

    /**
     * 内存采集定时任务.
     */
    private static ScheduledFuture<?> sFuture;

    /**
     * Acts only while the monitor is started, under the same lock as start and stop, so the timer
     * follows foreground and background switches without racing them.
     */
    private static final IAppStatusChangedListener sAppStatusListener = new IAppStatusChangedListener() {
        @Override
        public void onForeground() {
            synchronized (sIsStarted) {
                if (sIsStarted.get()) {
                    SGLogger.i(TAG, "app switch to foreground, try restart timer loop");
                    startTimerTaskLoopIfNeeded();
                }
            }
        }

        @Override
        public void onBackground() {
            synchronized (sIsStarted) {
                if (sIsStarted.get()) {
                    SGLogger.i(TAG, "app switch to background, try stop timer loop");
                    stopTimerTaskLoop();
                }
            }
        }
    };

    /**
     * 初始化内存相关数据.
     */
    private static void initMemoryData() {
        // Recomputed on every start, so rates changed by updateConfig reach both monitors here.
        JavaHeapMemoryMonitor.initMemoryData();
        VssMemoryMonitor.initMemoryData();
        // Decides once per start whether ticks include VSS sampling.
        sIsProcess64Bit = DeviceUtils.isProcess64Bit();
    }

    /**
     * 注册内存采集回调.
     * @param listener 回调.
     */
    @SuppressWarnings("all")
    public static synchronized void registerMemoryCheckListener(IMemoryCheckListener listener) {
        // A null listener is ignored and does not start the monitor.
        if (null == listener) {
            return;
        }
        RDMemoryMonitorManager.registerMemoryCheckListener(listener);
        // Only the first registration actually starts sampling; later ones find sIsStarted already
        // set.
        startMonitorIfNeeded();
    }

    /**
     * 注册内存治理回调.
     * @param callback 回调.
     */
    @SuppressWarnings("all")
    public static synchronized void registerMemoryTrimCallback(IRDMemoryTrimCallback callback) {
        if (null == callback) {
            return;
        }
        RDMemoryMonitorManager.registerTrimCallback(callback);
        startMonitorIfNeeded();
    }

    private static void startMonitorIfNeeded() {
        synchronized (sIsStarted) {
            // Returns when already running or when nothing is registered, so repeated calls are
            // harmless.
            if (sIsStarted.get() || !RDMemoryMonitorManager.hasCallback()) {
                return;
            }
            SGLogger.i(TAG, "memory monitor start!");
            initMemoryData();
        RDMemoryMonitorManager.registerLowMemory();
        ActivityRecordManager.getInstance().registerAppStatusListener(sAppStatusListener);
            // In the background only the hooks are set up; the timer starts on the next
            // onForeground.
            if (ApplicationInfoUtils.isAppOnForeground()) {
                startTimerTaskLoopIfNeeded();
            }
            // Set last inside the lock, so status callbacks waiting on it see a fully set up
            // monitor.
            sIsStarted.set(true);
        }
    }

    private static void startTimerTaskLoopIfNeeded() {
        // A non-null future means a loop is already scheduled. The first run is immediate (delay
        // 0), then one every sInterval ms, 5000 by default.
        if (sFuture == null) {
            SGLogger.i(TAG, "memory monitor start: " + sInterval);
            sFuture = SGThreadPool.scheduleTimerTask(sMemoryMonitorRunnable, 0, sInterval, TimeUnit.MILLISECONDS);
        }
    }

    private static void stopMonitor() {
        synchronized (sIsStarted) {
            if (!sIsStarted.get()) {
                return;
            }
            // The timer is cancelled before the memory and status hooks are removed.
            stopTimerTaskLoop();
            RDMemoryMonitorManager.unregisterLowMemory();
            ActivityRecordManager.getInstance().unRegisterAppStatusListener(sAppStatusListener);
            sIsStarted.set(false);
        }
    }

    private static void stopTimerTaskLoop() {
        if (null != sFuture && !sFuture.isCancelled()) {
            // cancel(true) may interrupt a tick in progress; clearing the field lets
            // startTimerTaskLoopIfNeeded schedule again.
            sFuture.cancel(true);
            sFuture = null;
        }
    }

    /**
     * 反注册内存采集回调.
     * @param listener 回调.
     */
    @SuppressWarnings("all")
    public static synchronized void unregisterMemoryCheckListener(IMemoryCheckListener listener) {
        if (null == listener) {
            return;
        }
        RDMemoryMonitorManager.unregisterMemoryCheckListener(listener);
        // Stops only once neither check listeners nor trim callbacks remain.
        if (!RDMemoryMonitorManager.hasCallback()) {
            stopMonitor();
        }
    }

    /**
     * 反注册内存治理回调.
     * @param callback 回调.
     */
    @SuppressWarnings("all")
    public static synchronized void unregisterTrimCallback(@NonNull IRDMemoryTrimCallback callback) {
        // Unlike the listener variant, there is no null check before delegating.
        RDMemoryMonitorManager.unregisterCallback(callback);
        if (!RDMemoryMonitorManager.hasCallback()) {
            stopMonitor();
        }
    }

    /**
     * 更新配置.
     * @param data 配置数据.
     */
    @SuppressWarnings("all")
    public static synchronized void updateConfig(JSONObject data) {
        if (null == data) {
            return;
        }
        // Every missing key falls back to its built-in default, so a partial config resets omitted
        // values instead of keeping earlier ones. vss_max_mb is read as an int and widened to
        // float.
        sInterval = data.optInt("looper_interval", 5 * 1000);
        sMemoryTrimSlightRate = data.optInt("slight", 20);
        sMemoryTrimGeneralRate = data.optInt("general", 15);
        sMemoryTrimSevereRate = data.optInt("severe", 10);
        sMemoryTrimEmergencyRate =  data.optInt("emergency", 5);
        sMemoryTrimImmediateRate =  data.optInt("immediate", 1);
        sVssMemoryMinimumThresholdMB = data.optInt("vss_min_mb", 1);
        sVssMemoryMaximumThresholdMB = data.optInt("vss_max_mb", 3584);
        sHeapMemoryMinimumThresholdKB = data.optInt("heap_min_kb", 50);
        // A running monitor is restarted so thresholds are recomputed and the new interval is used
        // for scheduling; a stopped one picks up the values on its next start.
        if (sIsStarted.get()) {
            stopMonitor();
            startMonitorIfNeeded();
        }
    }

    private static final Runnable sMemoryMonitorRunnable = new Runnable() {
        @Override
        public void run() {
            // A fresh sample per tick, so listeners receive a new object each time.
            MemoryInfo info = new MemoryInfo();
            // The heap and VSS observers dispatch trim callbacks during sampling, before listeners
            // see the completed sample.
            JavaHeapMemoryMonitor.observeJavaHeapMemory(info);
            PhysicalMemoryMonitor.observePssMemory(info);
            if (!sIsProcess64Bit) {
                VssMemoryMonitor.observeVssMemory(info);
            }
            RDMemoryMonitorManager.onMemoryCheck(info);
        }
    };
}
