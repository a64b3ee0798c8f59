package com.qq.ac.android.library.monitor.cms

import app.log.LogsManager

/**
 * The reading time report that TimeMonitor sends to CMS when a timed run ends (its total time),
 * logged like PayMonitor and LoginMonitor.
 */
class ReadingPMonitor {

    fun report(totalTime: String?, extra: String?) {
        LogsManager.debug("ReadingPMonitor", "totalTime: $totalTime extra: $extra")
    }
}
