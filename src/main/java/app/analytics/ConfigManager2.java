/*
 * Keeps one process-wide ReportScheduler and lets callers change the ids that reports carry. init
 * stores the given config in KnobsHolder, then builds and starts the scheduler once. Each setter
 * changes the config returned by KnobsHolder.getConfig() and asks the scheduler to report again at
 * once.
 */
package app.analytics;

import android.content.Context;

import com.ixlefen.knobs.core.ReportScheduler;

import app.common.KnobsHolder;

public class ConfigManager2 {
    private volatile static ReportScheduler knobs;

    public static void init(Context app, TrackingConfig config) {
        // A second init is ignored, so a config passed later never reaches KnobsHolder.
        if (knobs != null) return;

        // The config is stored before the scheduler is built and started, so it is already in
        // place when they run.
        KnobsHolder.override = config;
        knobs = new ReportScheduler(app.getApplicationContext());
        knobs.start();
    }

    /**
     * init must have run first, or knobs is null and triggerReport throws NullPointerException.
     */
    public static void setQimei(String qimei) {
        KnobsHolder.getConfig().setQimei(qimei);
        knobs.triggerReport();
    }

    public static void setQimei36(String qimei36) {
        KnobsHolder.getConfig().setQimei36(qimei36);
        knobs.triggerReport();
    }

    public static void setGuid(String deviceId) {
        KnobsHolder.getConfig().setGuid(deviceId);
        knobs.triggerReport();
    }

    public static void clearGuid() {
        // Clearing means setting the guid to null, and a report is still triggered.
        KnobsHolder.getConfig().setGuid(null);
        knobs.triggerReport();
    }
}
