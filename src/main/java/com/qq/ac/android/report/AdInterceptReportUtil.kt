/*
 * Sends one "OnActionAdIntercept" user-action event to ComicBeaconConfig carrying the current page
 * id and the referring page id.
 */
package com.qq.ac.android.report

import com.qq.ac.android.report.util.ComicBeaconConfig

object AdInterceptReportUtil {
    fun reportIntercept(pageId: String, referPageId: String) {
        val map: MutableMap<String, String> = mutableMapOf()
        map["page_id"] = pageId
        map["refer_page_id"] = referPageId
        ComicBeaconConfig.onUserAction("OnActionAdIntercept", map)
    }
}
