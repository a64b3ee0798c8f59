/*
 * Writes a downloaded image stream into Glide's cache file by copying it through a 64 KB buffer
 * borrowed from the shared array pool. encode runs writeStreamToFile with an error handler. On an
 * IOException that handler records the failure in the exception object and context held by the
 * options, through handleDownloadError. Only for an HTTP/2 stream reset with PROTOCOL_ERROR does
 * it fetch the model id's URL again with retryDownload, whose own handler only reports and returns
 * false. After the copy, encode stores timing values in the load context.
 */
package com.bumptech.glide.load.model

import android.os.SystemClock
import app.crash.CrashReportManager
import app.image2.AvifUrlHandler
import app.image2.GlideReporter
import app.image2.DEFAULT
import app.image2.getBooleanOption
import app.image2.getContextOrDefault
import app.image2.getExceptionOrDefault
import app.image2.mapErrorCode
import app.log.LogsManager
import com.bumptech.glide.ComicOptions
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.d_2
import com.bumptech.glide.load.engine.i_2
import com.bumptech.glide.util.LogTime
import com.qq.ac.android.utils.TraceUtil
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class ComicStreamEncoder(
    private val byteArrayPool: ArrayPool
) : Encoder<InputStream> {

    /**
     * Fills the exception object from the options with the download type, the mapped error code
     * and the cause. It then reports the failure to the logs, crash reporting, AvifUrlHandler and
     * GlideReporter. It returns nothing, so callers choose the result themselves; isRetry only
     * tags the log entry.
     */
    private fun handleDownloadError(e: Exception, options: Options, isRetry: Boolean) {
        val exception = options.getExceptionOrDefault()
        val context = options.getContextOrDefault()
        // An absent model id becomes an empty string, so the report map and hashCode still work.
        val id = options.get(ComicOptions.modelIdOption) ?: ""

        val errorCode = e.mapErrorCode(DEFAULT)

        exception.exceptionType = ComicGlideException.ExceptionType.DOWNLOAD_EXCEPTION
        exception.errorCode = errorCode
        exception.addThrowable(e)

        // 上报堆栈
        LogsManager.reportException(
            TAG, e, hashMapOf(
                "contextId" to context.traceId,
                "url" to id,
                "hashcode" to id.hashCode().toString(),
                "isRetry" to isRetry.toString()
            )
        )
        // 上报故障
        CrashReportManager.reportCaughtException(e, "$TAG-$errorCode")
        AvifUrlHandler.handleLoadFailure(context, exception)
        // 上报下载状态
        GlideReporter.logReport(context, false, exception)
    }

    /**
     * Blocks until the response headers arrive; the caller owns the returned body and must close
     * it.
     */
    private fun openUrlStream(id: String): Response {
        val request: Request = Request.Builder().url(id).build()
        return d_2.c().newCall(request).execute()
    }

    /**
     * Fetches the URL again and overwrites file. Returns true only when the whole body was
     * written; without a model id there is nothing to fetch, so it returns false at once.
     */
    private fun retryDownload(file: File, options: Options): Boolean {
        val id = options.get(ComicOptions.modelIdOption) ?: ""
        if (id.isNullOrEmpty()) {
            return false
        }
        var result = false
        var responseBody: ResponseBody? = null
        var inputStream: InputStream? = null
        try {
            val context = options.getContextOrDefault()
            // Set before the fetch, so it stays set even when the retry fails.
            context.interrupted = true
            val response = openUrlStream(id)
            responseBody = response.body()
            // A status outside 200..299 becomes an IOException, so the catch below reports it like
            // a network error.
            if (!response.isSuccessful) {
                throw IOException("Unexpected HTTP status ${response.code()}")
            }
            inputStream = responseBody?.byteStream()
            // A null body leaves result false.
            result = inputStream?.let {
                writeStreamToFile(it, file, options) { e ->
                    handleDownloadError(e, options, true) // 重试不再触发重试,避免死循环
                    false
                }
            } ?: false
        } catch (e: Exception) {
            handleDownloadError(e, options, true)
        } finally {
            // Both are closed whether the retry succeeded or threw; a failure while closing the
            // stream is ignored.
            responseBody?.close()
            try {
                inputStream?.close()
            } catch (e: Exception) {
            }
        }
        LogsManager.error(TAG, "retry: url=${id} hashcode=${id.hashCode()} result=${result}")
        return result
    }

    /**
     * Copies inputStream into file until read returns -1. On an IOException it returns whatever
     * errorHandler returns, or false without one. Other exception types propagate after the
     * finally block has released the buffer, closed the file and ended the trace.
     */
    private fun writeStreamToFile(
        inputStream: InputStream,
        file: File,
        options: Options,
        errorHandler: ((Exception) -> Boolean)?
    ): Boolean {
        // The pool may return an array larger than 65536 bytes; read simply fills up to its
        // length.
        val buffer = byteArrayPool.get(65536, ByteArray::class.java)
        val context = options.getContextOrDefault()
        val id = options.get(ComicOptions.modelIdOption)
        val enableLog = options.getBooleanOption()
        val startTime = LogTime.getLogTime()
        if (enableLog) {
            LogsManager.debug(
                TAG,
                "download start: contextId=${context.traceId} hashcode=${id?.hashCode() ?: 0}"
            )
        }
        var fileOutputStream: FileOutputStream? = null
        var isSuccess = false
        try {
            TraceUtil.beginTrace("download-${context.traceId}")
            fileOutputStream = FileOutputStream(file) // 这里会把文件overwrite
            i_2.b(id, fileOutputStream)
            while (true) {
                val len = inputStream.read(buffer)
                if (len == -1) {
                    break
                }
                fileOutputStream.write(buffer, 0, len)
            }
            // Closing inside the try lets a failing close count as a failed write.
            fileOutputStream.close()
            isSuccess = true
        } catch (e: IOException) {
            // Example: encode's handler returns retryDownload's result, so a successful retry
            // makes this call report success even though its own stream failed.
            isSuccess = errorHandler?.invoke(e) ?: false
        } finally {
            // Closing a FileOutputStream that is already closed has no effect; this close matters
            // on the error path, where the stream is still open.
            fileOutputStream?.let {
                try {
                    it.close() // 这里可能会重复close，注意
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            byteArrayPool.put(buffer)
            if (enableLog) {
                LogsManager.debug(
                    TAG,
                    "download end: contextId=${context.traceId} " +
                        "time=${LogTime.getElapsedMillis(startTime)} file=${file.name} fileSize=${file.length()} isSuccess=${isSuccess} " +
                        "hashcode=${id?.hashCode() ?: 0}"
                )
            }
            TraceUtil.endTrace()
        }
        return isSuccess
    }

    companion object {
        private const val TAG = "ComicStreamEncoder"
    }

    /**
     * Glide's entry point for writing a fetched stream to the cache file; the boolean result tells
     * Glide whether the write succeeded.
     */
    override fun encode(data: InputStream, file: File, options: Options): Boolean {
        val startTime = SystemClock.elapsedRealtime()
        val context = options.getContextOrDefault()
        try {
            TraceUtil.beginTrace("encode-${context.traceId}")
            return writeStreamToFile(
                data, file, options
            ) { e ->
                handleDownloadError(e, options, false)
                // Every other IOException returns false after being reported, with no second
                // download.
                if (e is StreamResetException && e.errorCode == ErrorCode.PROTOCOL_ERROR) {
                    retryDownload(file, options)
                } else false
            }
        } finally {
            // Measured with elapsedRealtime, so wall-clock changes do not affect it; recorded even
            // when the write failed or threw.
            context.decodeTime = SystemClock.elapsedRealtime() - startTime
            context.lookupTime = context.elapsedTime
            TraceUtil.endTrace()
        }
    }

}
