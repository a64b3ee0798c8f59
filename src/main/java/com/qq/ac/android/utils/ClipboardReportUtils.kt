package com.qq.ac.android.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.util.PublicUtil
import com.qq.ac.pandora.monitor.ClipboardMonitor

/**
 * The server clock, the reader's page-turn report and plain-text copying.
 */
object ClipboardReportUtils {

    /**
     * The server's time now, in milliseconds: the last synced server stamp (seconds) plus the local
     * time passed since that sync. Without a sync it is the local time.
     */
    fun getServerTimeMillis(): Long {
        val now = System.currentTimeMillis()
        var serverTime = AppPreferences.getServiceTimeStamp() * 1000
        if (serverTime == 0L) {
            serverTime = now
        }
        var syncedAt = AppPreferences.getServiceTimeCache()
        if (syncedAt == 0L) {
            syncedAt = now
        }
        return serverTime + (now - syncedAt)
    }

    /**
     * Reports how many pages of a chapter were turned, with a timestamp in seconds.
     */
    fun reportEvent(comicId: String?, chapterId: String?, pageChangeCount: Int, timestamp: Long) {
        PublicUtil.reportPgvCount(comicId, chapterId, pageChangeCount, timestamp)
    }

    /**
     * Puts the text on the clipboard as plain text; null copies nothing.
     */
    fun copyText(text: String?) {
        text ?: return
        val clipboardManager = FrameworkApplication.getInstance()
            .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        ClipboardMonitor.setPrimaryClip(clipboardManager, ClipData.newPlainText("label", text))
    }
}
