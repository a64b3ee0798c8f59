package com.tencent.upgrade.report;

import com.tencent.upgrade.util.LogUtil;

import java.util.Map;

/**
 * Stand-in for the upgrade SDK's report sender: no report server is here, so each report goes to
 * the SDK's log.
 */
public class ReportHelper {
    public static void reportProcessApkInfo(Map<String, String> info) {
        LogUtil.d("ReportHelper", "reportProcessApkInfo " + info);
    }
}
