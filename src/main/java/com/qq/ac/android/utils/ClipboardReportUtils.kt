package com.qq.ac.android.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.qq.ac.android.FrameworkApplication
import com.tencent.qmethod.pandoraex.monitor.ClipboardMonitor

object ClipboardReportUtils {

    /**
     * Server time in milliseconds: the last synced server stamp plus the time passed since it was
     * stored (AppPreferences' SERVICE_TIME_STAMP and SERVICE_TIME_CACHE); device time until a sync.
     */
    @JvmStatic
    fun getServerTimeMillis(): Long {
        val now = System.currentTimeMillis()
        var stamp = AppPreferences.getServiceTimeStamp() * 1000
        if (stamp == 0L) {
            stamp = now
        }
        var cachedAt = AppPreferences.getServiceTimeCache()
        if (cachedAt == 0L) {
            cachedAt = now
        }
        return stamp + (now - cachedAt)
    }

    @JvmStatic
    fun copyText(text: String?) {
        text ?: return
        val manager = FrameworkApplication.getInstance()
            .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        ClipboardMonitor.setPrimaryClip(manager, ClipData.newPlainText(null, text))
    }
}
