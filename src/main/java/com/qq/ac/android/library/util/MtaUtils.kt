package com.qq.ac.android.library.util

import com.qq.ac.android.report.beacon.BeaconReporter

/**
 * The nine-field page report (page, its index, a target id, its index, an event id, its index,
 * the action or params JSON and two extras), handed on to the beacon reporter as one event named
 * after the page, with the values that are given.
 */
object MtaUtils {
    @JvmStatic
    fun report(
        page: String, pageIndex: Int, targetId: String?, targetIndex: Int, eventId: String?,
        eventIndex: Int, action: String?, ext: String?, optional: String?
    ) {
        val params = HashMap<String, String>()
        params["page_index"] = pageIndex.toString()
        targetId?.let { params["target_id"] = it }
        params["target_index"] = targetIndex.toString()
        eventId?.let { params["event_id"] = it }
        params["event_index"] = eventIndex.toString()
        action?.let { params["action"] = it }
        ext?.let { params["ext"] = it }
        optional?.let { params["optional"] = it }
        BeaconReporter.reportEvent(page, params)
    }
}
