/*
 * Reader monitor reporting beacons only when the new-reader config allows.
 */
package com.qq.ac.android.reader.comic.cms.timemonitor.reader

class NewReaderMonitor: ReaderMonitor() {
    override fun shouldReportBeacon(): Boolean {
        return ReaderMonitorConfig.shouldReportNewReader()
    }
}
