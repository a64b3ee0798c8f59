/*
 * Holds one ReportManager for the process, created lazily. Its first getReport() call creates one
 * ReadingEngineReport, and every later call returns that same report with its ended and reported
 * flags.
 */
package com.qq.ac.android.utils.report;

public class ReportManager {
    public static volatile ReportManager instance;
    public BaseReport report;

    private ReportManager() {

    }

    public static ReportManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public synchronized BaseReport getReport() {
        if (report == null){
            report = new ReadingEngineReport();
        }
        return report;
    }
}
