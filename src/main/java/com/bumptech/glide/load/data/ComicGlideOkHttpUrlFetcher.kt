/*
 * Fetches an image URL for Glide over OkHttp asynchronously and returns the response body's byte
 * stream through the DataFetcher callback. loadData records start details in the GlideLoadContext
 * taken from the options. It then enqueues the lazily built request with this object as the OkHttp
 * Callback, so the result arrives later in onResponse or onFailure on an OkHttp thread. Both paths
 * write an error code into the shared ComicGlideException and record timing, cache and size
 * details in the load context. cancel sets a volatile flag and, when isOkHttpCancelOpened holds,
 * also cancels the live call; cleanup closes the stream, body and call.
 */
package com.bumptech.glide.load.data

import android.util.Log

import com.bumptech.glide.Priority
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.report.OkHttpCancelException
import com.bumptech.glide.util.i_2
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.glide.utils.GlideLoadContext

import crashreport.ExceptionReporter
import errorcode.ErrorCodeUtil
import glidewrapper.GlideErrorReporter
import glidewrapper.GlideLoadReporter
import glidewrapper.GlideWrapperUtil
import loadoptions.LoadOptions
import logging.LogUtil

import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * original is the URL string that is fetched; when client is null, loadData uses e_2.d() instead.
 */
class ComicGlideOkHttpUrlFetcher constructor(
    private val original: String,
    private val options: LoadOptions,
    private val client: OkHttpClient? = null
) : DataFetcher<InputStream>, Callback {

    companion object {
        private const val TAG = "ComicGlideOkHttpUrlFetcher"
    }

    /**
     * Set only on a 2xx response and closed and cleared in cleanup.
     */
    private var stream: InputStream? = null
    /**
     * Written by cancel() and read in onResponse, which runs on an OkHttp callback thread, so it
     * is volatile.
     */
    @Volatile
    private var cancelled = false
    private val loggingEnabled = GlideWrapperUtil.isLogEnabled(options)

    /**
     * Assigned in loadData and cleared in cleanup; volatile because cancel() can read it from
     * another thread.
     */
    @Volatile
    private var call: Call? = null

    private var responseBody: ResponseBody? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null
    private val loadContext: GlideLoadContext = GlideWrapperUtil.getLoadContext(options)
    /**
     * Error record shared through the options; updateErrorCode overwrites its errorCode on each
     * failure, and the reporters receive it.
     */
    private val exception : ComicGlideException = GlideWrapperUtil.getException(options)
    /**
     * Built on first use in loadData; onResponse later reads the host from this same instance.
     */
    private val request: Request by lazy {
        Request.Builder()
                .url(original).build()
    }
    private val logTag = "GlideAsync-" + u_2.a()
    /**
     * Used only to tag log lines, so that entries from one load can be matched.
     */
    private val urlHashCode: Int by lazy { original.hashCode() }
    /**
     * Evaluated once per fetcher, on first access; it decides whether cancel() also cancels the
     * OkHttp call.
     */
    private val isOkHttpCancelOpened: Boolean by lazy {e_2.h()}

    init {
        exception.setExceptionType(1)

    }

    /**
     * 释放输入流和响应体，并取消请求
     */
    override fun cleanup() {
        // Only an IOException from closing the stream is swallowed, so the body and the call below
        // are still released.
        try {
            stream?.close()
            stream = null
        } catch (e: IOException) {
            // Ignored
        }

        if (responseBody != null) {
            responseBody!!.close()
        }
        if (call != null) {
            call!!.cancel()
        }
        call = null
    }

    /**
     * 取消获取数据
     */
    override fun cancel() {
        // By default only the flag is set; onResponse checks it and reports a failure instead of
        // data.
        cancelled = true
        // With the switch on, the in-flight call is also cancelled, which in OkHttp normally ends
        // in onFailure.
        if (isOkHttpCancelOpened) {
            cancelCall()
        }
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        loadContext.markStart()
        loadContext.setLogTag(logTag)
        loadContext.setFromNetwork(true)
        loadContext.setUrl(original)
        TraceUtil.beginSection("loadData-$logTag")
        logInfo("connect start:hashcode=$urlHashCode isOkHttpCancelOpened=$isOkHttpCancelOpened")
        // Stored before enqueue, because the response can arrive on another thread at once.
        this.callback = callback
        call = if (client == null) e_2.d().newCall(request) else client!!.newCall(request)
        call?.enqueue(this)
        TraceUtil.endSection()
    }

    /**
     * -4095 is the fallback passed to updateErrorCode, used only if no code is derived from e.
     */
    override fun onFailure(call: Call, e: IOException) {
        updateErrorCode(e, -4095)
        logWarn("onFailure: time=${loadContext.getElapsedTime()} code=$exception hashcode=$urlHashCode")
        callback?.onLoadFailed(e)
        // The duration is set after the Glide callback, so it includes the time spent in
        // onLoadFailed.
        loadContext.setDuration(loadContext.getElapsedTime())
        e_2.f(call,e, loadContext, exception)
    }

    /**
     * A cancelled fetch fails even if the server answered, a 2xx response passes the body stream
     * to Glide, and any other status becomes an HttpException. The server address and final
     * duration are recorded after all three outcomes.
     */
    override fun onResponse(call: Call, response: Response) {
        // Kept before branching so that cleanup can close the body in every case.
        responseBody = response.body()
        if (cancelled) {
            call.cancel()
            response.close()
            logInfo("onResponse: cancel:hashcode=$urlHashCode")
            callback?.onLoadFailed(HttpException("isCanceled=true"))
        } else if (response.isSuccessful()) {
            // The stream stays open after this method returns; Glide reads it and then calls
            // cleanup.
            stream = responseBody?.byteStream()
            loadContext.setResponseTime(response.u())
            val headers = response.headers(
                "x-cache-lookup"
            )
            loadContext.setCacheLookup(headers)
            loadContext.setContentLength(getContentLength(response))
            logInfo("onResponse: success:time=" + loadContext.getElapsedTime()
                    + " hashcode=" + urlHashCode + "}")
            callback?.onDataReady(stream)
            val end = loadContext.getElapsedTime()
            logInfo("onResponse: onDataReady: duration=$end hashcode=$urlHashCode")
            // An elapsed value above 60 * 1000, for example 61000, triggers a report carrying that
            // value and i_2.b().
            if (end > 60 * 1000) {
                ExceptionReporter.report(Exception("Image cms report"), "start=$end，end=${i_2.b()}")
            }
        } else {
            // For a 404, the HttpException carries 404 and updateErrorCode stores it directly,
            // without using ErrorCodeUtil.
            val code = response.code()
            val e = HttpException("eMsg=" + response.message(), code)
            updateErrorCode(e, code)
            val time = loadContext.getElapsedTime()
            loadContext.setDuration(time)
            logWarn("onResponse: failed:time=" + time
                    + " code=" + exception
                    + " hashcode=" + urlHashCode)
            callback?.onLoadFailed(e)
            ExceptionReporter.report(e, "$TAG-onResponse")
            GlideErrorReporter.reportError(loadContext, exception)
            GlideLoadReporter.report(loadContext, false, exception)
        }
        // Runs for every outcome; if p_2.d returns null, a null server address is stored.
        val ipAndPort = p_2.d(request.url().host())
        loadContext.setServerAddress(ipAndPort?.second)
        // Overwrites the durations set in the branches, so the final value includes the
        // bookkeeping above.
        loadContext.setDuration(loadContext.getElapsedTime())
    }

    /**
     * A throwing cancel is logged and reported as OkHttpCancelException with its stack trace text,
     * so cancel() does not propagate it.
     */
    private fun cancelCall() {
        try {
            call?.cancel()
        } catch (e: Exception) {
            LogUtil.e(logTag, e)
            ExceptionReporter.report(OkHttpCancelException("cancelOkhttpCall"), Log.getStackTraceString(e))
        }
    }

    /**
     * Returns 0 when the header is missing or unparsable: "1024" gives 1024, while "abc" is logged
     * and yields 0.
     */
    private fun getContentLength(response: Response): Long {
        var length: Long = 0
        try {
            val stringLength = response.header("content-length")
            if (stringLength != null) {
                length = stringLength.toLong()
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, e)
        }
        return length
    }

    /**
     * Both log helpers write only if logging was enabled for these options at construction.
     */
    private fun logWarn(messages: String) {
        if (loggingEnabled) LogUtil.w(logTag, messages)
    }

    private fun logInfo(messages: String) {
        if (loggingEnabled) LogUtil.i(logTag, messages)
    }

    /**
     * An HttpException supplies its own statusCode; any other exception is mapped by
     * ErrorCodeUtil, and errorMsgStatus is used when e is null or no code comes back.
     */
    private fun updateErrorCode(e: Exception?, errorMsgStatus: Int) {
        when (e) {
            is HttpException -> exception.errorCode = e.statusCode
            else -> exception.errorCode = e?.let {
                ErrorCodeUtil.getErrorCode(it)
            } ?: errorMsgStatus
        }
    }
}
