/*
 * Reports the start and end of reading a novel chapter as a begin/end pair of "NovelReading"
 * key-value events through MtaProxy, which caches them until statistics are initialized.
 */
package com.qq.ac.android.utils.report;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.MtaProxy;

import java.util.Properties;

/**
 * 小说上报工具类
 **/
public class NovelReportUril {
    public static void trackNovelReadingEnd(String novelId, String chapterId, String traceId, String sessionId) {
        Properties properties = new Properties();
        // Every id is null-checked here, so the end event's properties can be built for any input.
        properties.setProperty("novel_id", novelId == null ? "" : novelId);
        properties.setProperty("chapter_id", chapterId == null ? "" : chapterId);
        properties.setProperty("trace_id", traceId == null ? "" : traceId);
        properties.setProperty("session_id", sessionId == null ? "" : sessionId);
        MtaProxy.trackEndKVEvent(FrameworkApplication.getInstance(), "NovelReading", properties);
    }

    public static void trackNovelReadingBegin(String novelId, String chapterId, String traceId, String sessionId) {
        Properties properties = new Properties();
        // novelId and chapterId must be non-null here, because Properties rejects null values;
        // only the trace and session ids fall back to empty strings.
        properties.setProperty("novel_id", novelId);
        properties.setProperty("chapter_id", chapterId);
        properties.setProperty("trace_id", traceId == null ? "" : traceId);
        properties.setProperty("session_id", sessionId == null ? "" : sessionId);
        MtaProxy.trackBeginKVEvent(FrameworkApplication.getInstance(), "NovelReading", properties);
    }
}
