/*
 * Builds a string map of ad video playback fields, sends it as a beacon user action, then writes
 * the same map to the debug log. The two entry points fill the same eight keys and differ only in
 * the event name they send. Values are passed through unchecked, so empty strings are sent as they
 * are.
 */
package com.qq.ac.android.reader.comic.util

import com.qq.ac.android.report.util.ComicBeaconConfig
import app.log.LogsManager

object AdVideoReporter {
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
        // Keys are fixed snake_case names; a later put with the same key would overwrite, but each
        // key is written once.
        val params = mutableMapOf<String, String>().apply {
            put("page_id", pageId)
            put("item_id", itemId)
            put("item_type", itemType)
            put("total", total)
            put("cur", cur)
            put("du", du)
            put("ad_id", adId)
            put("display_type", displayType)
        }
        // Logging happens after the beacon call, so the log line only appears if onUserAction
        // returns normally.
        ComicBeaconConfig.onUserAction(
            "OnAdVideoExit",
            params
        )
        LogsManager.debug(
            "InterceptAdReport",
            "onAdVideoExit, params = $params"
        )
    }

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
        val params = mutableMapOf<String, String>().apply {
            put("page_id", pageId)
            put("item_id", itemId)
            put("item_type", itemType)
            put("total", total)
            put("cur", cur)
            put("du", du)
            put("ad_id", adId)
            put("display_type", displayType)
        }
        // Same map layout as the exit event; only the action name differs.
        ComicBeaconConfig.onUserAction("OnAdVideoUnlock", params)
        LogsManager.debug("InterceptAdReport", "onAdVideoUnlock, params = $params")
    }
}
