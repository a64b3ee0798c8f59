/*
 * Static entry points for reporting: setup hands the context to EventReporter's stats
 * initialization, while single events with string properties go straight to BeaconReporter.
 */
package com.tencent.qqlive.tvkplayer.report.api;

import android.content.Context;

import com.tencent.qqlive.tvkplayer.report.stat.BeaconReporter;
import com.tencent.qqlive.tvkplayer.report.stat.EventReporter;

import java.util.Map;

public class ReportHelper2
{
    public static void initReport(Context context)
    {
        EventReporter.initStats(context);
    }
    public static void reportEvent(String reportEvent, Map<String, String> reportProps)
    {
        BeaconReporter.reportEvent(reportEvent, reportProps);
    }
}
