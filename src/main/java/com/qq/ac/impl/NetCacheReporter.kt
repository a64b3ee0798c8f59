/*
 * Writes each network-cache event to the debug log, then forwards the same event name and
 * parameters unchanged as a beacon user action.
 */
package com.qq.ac.impl

import com.qq.ac.android.network.CacheReporter
import com.qq.ac.android.report.util.ComicBeaconConfig
import app.log.LogsManager

class NetCacheReporter : CacheReporter.Reporter {
    override fun report(eventName: String, params: Map<String, String>) {
        LogsManager.debug("NetCacheMonitorReporter", "$eventName : $params")
        ComicBeaconConfig.onUserAction(eventName, params)
    }
}
