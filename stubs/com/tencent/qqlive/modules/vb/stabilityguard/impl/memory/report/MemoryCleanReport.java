// Stand-in for the stability guard SDK's memory clean report (outside code, a reporting service that
// is not rebuilt): each result goes to StabilityGuardDataReporter under the configured sample rate,
// at most once per report interval (seconds) for each kind of result.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.report;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardDataReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCleanReport {
    private static volatile long reportIntervalSeconds = 5 * 60;
    private static volatile float sampleRate = 1.0f;
    private static final Map<String, Long> LAST_REPORT = new ConcurrentHashMap<>();

    public static void updateReportInterval(long intervalSeconds) {
        reportIntervalSeconds = intervalSeconds;
    }

    public static void updateMemoryCleanSampleRate(float rate) {
        sampleRate = rate;
    }

    public static void reportCleanWebViewResult(int releasedSysWebViewCount, int releasedX5WebViewCount, int allWebViewCount) {
        Map<String, Object> params = new HashMap<>();
        params.put("released_sys_webview", releasedSysWebViewCount);
        params.put("released_x5_webview", releasedX5WebViewCount);
        params.put("all_webview", allWebViewCount);
        report("memory_clean_webview", params);
    }

    public static void reportCleanStrategyLoopResult(int result, float beforeCleanVss, float afterCleanVss, int repeatedTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("result", result);
        params.put("before_vss", beforeCleanVss);
        params.put("after_vss", afterCleanVss);
        params.put("repeated_time", repeatedTime);
        report("memory_clean_strategy_loop", params);
    }

    public static void reportCleanStrategyIfSuccess(float beforeCleanVss, long costTime, boolean success) {
        Map<String, Object> params = new HashMap<>();
        params.put("before_vss", beforeCleanVss);
        params.put("cost_time", costTime);
        params.put("success", success);
        report("memory_clean_strategy", params);
    }

    public static void reportCleanTrimResult(int costType, int trimLevel, float leftMemoryMB) {
        Map<String, Object> params = new HashMap<>();
        params.put("cost_type", costType);
        params.put("trim_level", trimLevel);
        params.put("left_memory_mb", leftMemoryMB);
        report("memory_clean_trim", params);
    }

    private static void report(String event, Map<String, Object> params) {
        long now = System.currentTimeMillis();
        Long last = LAST_REPORT.get(event);
        if (last != null && now - last < reportIntervalSeconds * 1000L) {
            return;
        }
        LAST_REPORT.put(event, now);
        StabilityGuardDataReporter.reportEvent(event, params, sampleRate);
    }
}
