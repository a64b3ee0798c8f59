/*
 * Forwards a named event and its string map unchanged to BeaconReporter.reportEvent.
 */
package com.bumptech.glide.util.monitor.report

import com.qq.ac.android.report.beacon.BeaconReporter

object BeaConReport {

    fun report(eventName: String, map: BeanConMap) {
        BeaconReporter.reportEvent(eventName, map)
    }

    class BeanConMap : HashMap<String, String>()
}
