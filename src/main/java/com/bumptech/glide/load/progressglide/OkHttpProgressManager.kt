/*
 * Attaches download progress reporting to an OkHttp client. An interceptor wraps each response
 * body in a ProgressResponseBody, whose listener sends the byte counts to dispatchProgress, which
 * posts them to the Handler found in the request's ProgressHolder tag.
 */
package com.bumptech.glide.load.progressglide

import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import progress.ProgressListener
import progress.ProgressResponseBody

object OkHttpProgressManager {

    private class ProgressInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalResponse = chain.proceed(chain.request())
            return originalResponse.newBuilder()
                .body(ProgressResponseBody(chain.request(), originalResponse.body(), progressListener))
                .build()
        }
    }

    private val progressListener = ProgressListener { url, current, total, finish ->
        dispatchProgress(url, current, total, finish)
    }

    @JvmStatic
    val client: OkHttpClient by lazy {
        NetOkHttpMonitor.inspectOkHttp(
            OkHttpClient.Builder()
                .b(ProgressInterceptor())
        )
    }

    private fun dispatchProgress(request: Request, current: Long, total: Long, finish: Boolean) {
        // A request without a ProgressHolder tag, or whose handler is no longer available, is
        // ignored without posting anything.
        val holder = request.tag(ProgressHolder::class.java) ?: return
        val handler = holder.handlerRef?.get() ?: return
        val msg = handler.obtainMessage()
        msg.what = 1
        msg.arg1 = current.toInt()
        msg.arg2 = total.toInt()
        handler.sendMessage(msg)
    }
}
