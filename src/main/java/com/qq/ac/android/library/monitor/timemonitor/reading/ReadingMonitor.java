/*
 * Monitor for the reading flow that adds content_id to the report when a non-empty id was set, and
 * sends the report only while ReadingReportConfig allows it.
 */
package com.qq.ac.android.library.monitor.timemonitor.reading;

import android.text.TextUtils;

import com.qq.ac.android.library.monitor.timemonitor.TimeMonitor;
import com.qq.ac.android.library.monitor.timemonitor.TimeMonitorBean;

import java.util.HashMap;

public class ReadingMonitor extends TimeMonitor<TimeMonitorBean> {
    private String contentId;

    public ReadingMonitor(String eventName, String[] eventTags) {
        super(eventName, eventTags);
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    protected HashMap<String, String> generate() {
        HashMap<String, String> report = super.generate();
        if (!TextUtils.isEmpty(contentId)) {
            report.put("content_id", contentId);
        }
        return report;
    }

    @Override
    public void report() {
        // Stops before the config check, so no further points are accepted even when reporting is
        // not allowed; the state then stays 3, and a later report() can still send.
        stop();

        if (ReadingReportConfig.canReport()) {
            super.report();
        }
    }
}
