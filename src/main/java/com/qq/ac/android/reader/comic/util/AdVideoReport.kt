/*
 * Sends Beacon events when a video ad is exited or unlocked, and logs each event under the
 * InterceptAdReport tag. Both methods build the same eight string fields and differ only in the
 * event name and the log message. Callers pass values already turned into strings, and nothing
 * here checks or defaults them.
 */
package com.qq.ac.android.reader.comic.util

import com.qq.ac.android.report.util.BeaconReporter
import logging.Logger

object AdVideoReport {

    /**
     * 视频广告退出时的上报
     */
    fun reportAdVideoExit(
        pageId: String,
        itemId: String,
        itemType: String,
        total: String,
        cur: String,
        du: String,
        adId: String,
        displayType: String
    ) {
        // A LinkedHashMap keeps keys in insertion order, so the logged map lists the fields in the
        // order they are set below.
        val params = linkedMapOf<String, String>()
        params["page_id"] = pageId
        params["item_id"] = itemId
        params["item_type"] = itemType
        params["total"] = total
        params["cur"] = cur
        params["du"] = du
        params["ad_id"] = adId
        params["display_type"] = displayType
        BeaconReporter.reportEvent("OnAdVideoExit", params)
        Logger.info("InterceptAdReport", "onAdVideoExit, params = $params")
    }

    /**
     * 视频广告解锁时的上报
     */
    fun reportAdVideoUnlock(
        pageId: String,
        itemId: String,
        itemType: String,
        total: String,
        cur: String,
        du: String,
        adId: String,
        displayType: String
    ) {
        val params = linkedMapOf<String, String>()
        params["page_id"] = pageId
        params["item_id"] = itemId
        params["item_type"] = itemType
        params["total"] = total
        params["cur"] = cur
        params["du"] = du
        params["ad_id"] = adId
        params["display_type"] = displayType
        // Apart from this event name and the log text, the unlock report is identical to the exit
        // report above.
        BeaconReporter.reportEvent("OnAdVideoUnlock", params)
        Logger.info("InterceptAdReport", "onAdVideoUnlock, params = $params")
    }
}
