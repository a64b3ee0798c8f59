package com.qq.ac.android.reader.comic.cms.timemonitor.reader;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * Central switches for reader timing: the step names to register and whether each reader's results
 * may be reported, read from the remote monitor configuration by numeric id.
 */
public final class ReaderMonitorConfig {
    @NotNull
    public static final ReaderMonitorConfig instance = new ReaderMonitorConfig();

    private ReaderMonitorConfig() {

    }

    @NotNull
    public static final String[] getEventNames() {
        // A new array is built on each call, so a caller can change its copy without affecting
        // others.
        return new String[]{"s1", "s2", "s3", "s4", "s5_launch", "s5_init", "s5"};
    }

    @JvmStatic
    public static final boolean isMonitorEnabled20002() {
        return MonitorConfManager.INSTANCE.isModeTwo("20002");
    }

    @JvmStatic
    public static final boolean isMonitorEnabled40018() {
        return MonitorConfManager.INSTANCE.isModeTwo("40018");
    }

    @JvmStatic
    public static final boolean isMonitorEnabled20003() {
        return MonitorConfManager.INSTANCE.isModeTwo("20003");
    }

    // debug 包始终上报
    @JvmStatic
    public static final boolean shouldReportNewReader() {
        // Debug builds report regardless of the remote switch; release builds depend on it.
        return isMonitorEnabled20002() || FrameworkApplication.isDebug;
    }

    @JvmStatic
    public static final boolean shouldReportTeenReader() {
        return isMonitorEnabled20003() || FrameworkApplication.isDebug;
    }
}
