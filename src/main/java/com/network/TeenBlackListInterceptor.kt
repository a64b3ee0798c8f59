/*
 * Fails requests in teen mode whose URL path contains any blocked fragment, throwing IOException
 * before the request is sent; other requests pass through unchanged.
 */
package com.network

import app.log.LogsManager
import com.qq.ac.android.teen.manager.TeenManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class TeenBlackListInterceptor : Interceptor {
    private val teenBlockedPaths = listOf("Support/AppSkin", "Search/hotWord", "Support/commonConf", "Home/popup", "Event/getEventComicConf")
    private fun isTeenBlocked(path: String?): Boolean {
        // Substring match: a path such as /v1/Home/popupList is blocked because it contains
        // Home/popup; a null path is never blocked.
        return path?.run {
            teenBlockedPaths.any { contains(it) }
        } ?: false
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // 少年模式
        if (TeenManager.isTeenMode() && isTeenBlocked(request.url().uri().path)) {
            LogsManager.debug("TeenBlackListInterceptor", "intercept ${request.url().uri().path}")
            throw IOException("TeenMode not support ${request.url().uri().path}")
        }
        return chain.proceed(request)
    }
}
