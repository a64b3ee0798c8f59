/*
 * Sends one widget add or remove event to BeaconReporter and logs the same parameters under the
 * WidgetReport tag.
 */
package com.qq.ac.widget.data

import com.qq.ac.android.report.util.BeaconReporter
import com.qq.ac.android.utils.LogUtil
import java.util.LinkedHashMap

object WidgetReport {

    fun reportWidgetEdit(adTag: String, isAdd: Boolean) {
        // LinkedHashMap keeps widget_type ahead of action in both the report and the log.
        val params = LinkedHashMap<String, String>()
        params["widget_type"] = adTag
        params["action"] = if (isAdd) {
            "add"
        } else {
            "remove"
        }
        BeaconReporter.reportEvent("OnWidgetsEdit", params)
        LogUtil.d("WidgetReport", "onWidgetsEdit: $params")
    }
}
