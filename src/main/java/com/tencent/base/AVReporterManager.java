/*
 * Keeps one report sink per report type in a lazily created, process-wide instance: callers fetch
 * a sink with get and install one with set. Every slot starts as the same no-op reporter, so code
 * can chain addKeyValue, addAll and send before any real reporter is registered.
 */
package com.tencent.base;

import com.tencent.ilive.opensdk.loginterface.IAVReportInterface;

import java.util.Map;

public class AVReporterManager {
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile AVReporterManager sInstance;

    /**
     * Shared no-op sink: returning this keeps chained builder calls valid, and send discards
     * everything.
     */
    private IAVReportInterface nullReporter = new IAVReportInterface() {
        @Override
        public IAVReportInterface addKeyValue(String s, String s1) {
            return this;
        }

        @Override
        public IAVReportInterface addAll(Map<String, String> map) {
            return this;
        }

        @Override
        public void send() {

        }
    };

    private IAVReportInterface catonReporter = nullReporter;

    private IAVReportInterface monitorReporter = nullReporter;

    private IAVReportInterface linkMicReporter = nullReporter;

    public enum ReportType {
        CATON,
        MONITOR,
        LINKMIC
    }

    private AVReporterManager() {

    }

    public static AVReporterManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two racing
        // threads from both creating it.
        if (sInstance == null) {
            synchronized (AVReporterManager.class) {
                if (sInstance == null) {
                    sInstance = new AVReporterManager();
                }
            }
        }
        return sInstance;
    }

    public IAVReportInterface get(ReportType type) {
        switch (type) {
            case CATON:
                return catonReporter;
            case MONITOR:
                return monitorReporter;
            case LINKMIC:
                return linkMicReporter;
            default:
                return nullReporter;
        }
    }

    /**
     * The reporter is stored as given, so passing null makes get return null for that type instead
     * of the no-op sink; a null type makes the switch throw NullPointerException.
     */
    public void set(ReportType type, IAVReportInterface reporter) {
        switch (type) {
            case CATON:
                catonReporter = reporter;
                break;
            case MONITOR:
                monitorReporter = reporter;
                break;
            case LINKMIC:
                linkMicReporter = reporter;
                break;
            default:
                break;
        }

    }
}
