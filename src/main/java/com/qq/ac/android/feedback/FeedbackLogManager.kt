/*
 * Recognises links whose URI scheme is "aisee", ignoring case, and rejects empty input before
 * parsing.
 */
package com.qq.ac.android.feedback

import android.net.Uri
import android.text.TextUtils
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor
import okhttp3.OkHttpClient

@Deprecated(message = "Useless")
object FeedbackLogManager {

    private val okHttpClient by lazy {
        OkHttpClient.Builder().run {
            NetOkHttpMonitor.inspectOkHttp(this)
        }
    }

    fun isAiseeLink(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // A URL with no scheme gives null here, and Kotlin's nullable equals then returns false.
        return Uri.parse(url).scheme.equals("aisee", true)
    }
}
