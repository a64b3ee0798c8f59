/*
 * Merges concurrent image downloads by URL string. loadData attaches each listener to the
 * RequestJob already registered for that URL, or it creates, registers and runs a new one. A job
 * executes a single OkHttp call on the calling thread, passes the body stream to q.a.b, then
 * checks the file from q.a.c and gives each waiting listener its own FileInputStream on it;
 * cancellations and errors end in notifyFailed instead. The jobsByUrl map and every job's listener
 * list are guarded together by locking jobsByUrl, and all callbacks and cleanups are posted to
 * executor. A job hands out its listeners at most once, and then it leaves the map.
 */
package com.qq.ac.glide.okhttp

import com.bumptech.glide.Priority
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.q
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import app.image2.AvifUrlHandler
import app.image2.GlideReporter
import app.image2.DEFAULT
import app.image2.NO_ROUTE_TO_HOST
import app.image2.getBooleanOption
import app.image2.getContextOrDefault
import app.image2.getExceptionOrDefault
import glide.applyErrorCode
import app.log.LogsManager
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

object OkhttpRequestSerializer {
    /**
     * Called from tasks on executor, not on the thread that called loadData; the stream passed to
     * onResourceReady is opened per listener and is not closed by this code.
     */
    interface ResultListener {
        fun onResourceReady(inputStream: InputStream)
        fun onFailure(e: Exception)
    }

    // 请求管理池
    private val jobsByUrl = HashMap<String, RequestJob>()
    /**
     * Created on first use; all listener callbacks and cleanups of all jobs are posted here, each
     * wrapped in a PrioritizedTask carrying its job's priority.
     */
    private val executor by lazy { y2.a.f().c(1).b("OkhttpRequest").a() }
    private fun createJob(
        glideUrl: GlideUrl,
        priority: Priority,
        options: Options,
        call: Call.Factory
    ): RequestJob {
        return RequestJob(glideUrl, priority, options, call)
    }

    private fun removeJob(url: String) {
        // Called both on its own and from blocks that already hold jobsByUrl, where the reentrant
        // monitor lets it lock again; it removes whatever job is mapped to url.
        val job: RequestJob?
        synchronized(jobsByUrl) {
            job = jobsByUrl.remove(url)
        }
    }

    // 移除监听
    fun removeListener(url: String, listener: ResultListener) {
        // A URL with no registered job is a no-op; the lookup happens under the lock, but cancel
        // runs outside it and takes the lock again itself.
        val job: RequestJob?
        synchronized(jobsByUrl) {
            job = jobsByUrl[url]
        }
        job?.cancel(listener)
    }


    /**
     * Has the same effect as removeListener; both end in RequestJob.cancel.
     */
    fun detachListener(url: String, listener: ResultListener) {
        removeListener(url, listener)
    }


    /**
     * 加载数据
     */
    fun loadData(
        glideUrl: GlideUrl,
        client: Call.Factory,
        options: Options,
        priority: Priority,
        listener: ResultListener
    ) {
        val loadContext = options.getContextOrDefault()
        val url = glideUrl.toStringUrl().also {
            loadContext.sourceUrl = it
        }
        // Example: the first load of URL X creates job J and sets startNewRequest; a second load
        // of X while J is still mapped only adds its listener, so both share one call.
        var startNewRequest = false
        val requestJob = synchronized(jobsByUrl) {
            var job = jobsByUrl[url]
            if (job == null) {
                job = createJob(glideUrl, priority, options, client)
                jobsByUrl[url] = job
                startNewRequest = true
            }
            job.addListener(listener)
            job
        }
        options.getContextOrDefault().setRequestJob(requestJob)

        if (options.getBooleanOption()) LogsManager.debug(
            "OkhttpRequest",
            "loadData ${loadContext.traceId}: startNewRequest=$startNewRequest priority=$priority $requestJob"
        )

        val pool = loadContext.pool
        // An existing file skips the network and notifies every listener joined so far, even those
        // on a job whose call is already running, and the cleanup this queues also cancels that
        // job's call. Only the caller that created the job runs connect, and it blocks on its own
        // thread until the download and notifications finish.
        val diskCacheFile = q.a.c(glideUrl, pool)
        if (diskCacheFile != null && diskCacheFile.exists()) {
            requestJob.notifySuccess(diskCacheFile)
            if (options.getBooleanOption()) LogsManager.debug(
                "OkhttpRequest",
                "loadData: use diskCacheFile=$diskCacheFile ${loadContext.traceId}"
            )
        } else if (startNewRequest) {
            loadContext.markStart()
            requestJob.connect()
        }
    }

    // 请求 Job
    class RequestJob(
        private val glideUrl: GlideUrl,
        private val priority: Priority,
        private val options: Options,
        client: Call.Factory
    ) {
        /**
         * Guarded by jobsByUrl rather than by the job itself; takeListeners empties it once a
         * result is delivered.
         */
        private val listeners = ArrayList<ResultListener>()

        private val loadContext = options.getContextOrDefault()
        /**
         * Set only when the last listener leaves and never reset; volatile so a cancel from
         * another thread is seen by connect and downloadStream.
         */
        @Volatile
        private var canceled = false

        private val tag: String = loadContext.traceId
        private val url = glideUrl.toStringUrl()
        private var glideException = options.getExceptionOrDefault()

        /**
         * Built at construction, so each job owns exactly one Call; cancel and cleanupInternal
         * both cancel this same call.
         */
        private val call = client.newCall(Request.Builder().url(url).build())
        private var inputStream: InputStream? = null
        private var responseBody: ResponseBody? = null
        private val cacheKey: Key = loadContext.pool

        /**
         * Flips once through compareAndSet, so the call, stream and body are closed at most once
         * even though the success, failure and cancel paths can each queue cleanup.
         */
        private var cleanedUp: AtomicBoolean = AtomicBoolean(false)
        /**
         * Handed to listeners on failure unless a later step replaces it. A non-2xx response does
         * not replace it, so listeners get this IOException while the HttpException only goes to
         * reportError.
         */
        private var exception: Exception = IOException("$this-Unknown")
        /**
         * loadData already holds jobsByUrl when it calls this, and the reentrant monitor lets the
         * lock be taken again.
         */
        fun addListener(listener: ResultListener) {
            synchronized(jobsByUrl) {
                listeners.add(listener)
                if (options.getBooleanOption()) LogsManager.debug(
                    "OkhttpRequest",
                    "addListener: size=${listeners.size} $this"
                )
            }
        }

        /**
         * The call is canceled and cleanup queued only once the last listener is gone; a job with
         * listeners left keeps running. Canceling makes a blocked call.execute() throw, and
         * connect then reports that exception and passes control to onConnectFinished.
         */
        fun cancel(listener: ResultListener) {
            removeListener(listener)
            if (canceled) {
                call.cancel()
                executor.execute(PrioritizedTask(priority) {
                    cleanupInternal()
                })
            }
        }

        // 移除监听
        private fun removeListener(listener: ResultListener) {
            // An empty list drops the URL from the map and marks the job canceled under one lock,
            // so loadData cannot join a job that is being abandoned.
            synchronized(jobsByUrl) {
                listeners.remove(listener)
                if (listeners.isEmpty()) {
                    removeJob(url)
                    canceled = true
                }
                if (options.getBooleanOption()) LogsManager.debug(
                    "OkhttpRequest",
                    "removeListener: isCanceled=$canceled size=${listeners.size} $this"
                )
            }
        }

        // 清除信息
        private fun cleanupInternal() {
            if (options.getBooleanOption()) LogsManager.debug(
                "OkhttpRequest",
                "cleanupInternal:isCleanup=$cleanedUp $this"
            )
            // An IOException from closing the stream is ignored, so the response body is still
            // closed afterward.
            if (cleanedUp.compareAndSet(false, true)) {
                call.cancel()
                try {
                    inputStream?.close()
                } catch (ignore: IOException) {
                }
                responseBody?.close()
            }
        }

        // 监听回调
        private fun takeListeners(): List<ResultListener> {
            // The copy and the clear happen under the lock, so a second notify on the same job
            // gets an empty list. The identity check keeps a newer job registered for the same URL
            // from being removed.
            val listenersCopy: List<ResultListener>
            synchronized(jobsByUrl) {
                listenersCopy = listeners.toList()
                listeners.clear()
                if (jobsByUrl[url] === this) removeJob(url)
            }
            return listenersCopy
        }

        // connect 后的数据
        private fun onConnectFinished(
            success: Boolean,
            inputStream: InputStream?,
            response: Response?
        ) {
            // Reached from connect's finally for every outcome: a canceled job fails, a successful
            // response with a stream goes on to download, and anything else fails. An
            // HttpException is reported here only when a Response exists (for example a 404),
            // because a thrown exception was already reported inside connect.
            if (canceled) {
                if (options.getBooleanOption()) LogsManager.debug(
                    "OkhttpRequest",
                    "connect canceled: isCanceled=$canceled $this"
                )
                exception = IOException("$tag-Connect Finish Canceled")
                notifyFailed()
            } else if (success && inputStream != null) {
                if (options.getBooleanOption()) LogsManager.debug(
                    "OkhttpRequest",
                    "connect: success $this"
                )
                downloadStream(inputStream)
            } else {
                if (options.getBooleanOption()) LogsManager.debug(
                    "OkhttpRequest",
                    "connect: failed=$success $this"
                )
                notifyFailed()

                response?.let { okResponse ->
                    val e: Exception = HttpException(
                        "eMsg=${okResponse.message()}",
                        okResponse.code()
                    )
                    // 链接阶段失败要设置链接时间
                    glideException.exceptionType = ComicGlideException.ExceptionType.REGION_CONNECT_EXCEPTION
                    loadContext.connectTime = loadContext.elapsedTime
                    reportError(e, DEFAULT)
                }
            }
        }

        // 下载并回调
        private fun downloadStream(inputStream: InputStream) {
            // A failure inside q.a.b is reported once with NO_ROUTE_TO_HOST, but the outcome still
            // depends on the file check that follows. writeFailed keeps the missing-file branch
            // from reporting that same failure a second time.
            var writeFailed = false
            try {
                q.a.b(glideUrl, cacheKey, inputStream, options)
            } catch (e: Exception) {
                LogsManager.error(
                    "OkhttpRequest",
                    "download: $tag $url isCanceled=$canceled ${e.stackTraceToString()}"
                )
                exception = e
                glideException.exceptionType = ComicGlideException.ExceptionType.REGION_DOWNLOAD_EXCEPTION
                writeFailed = true
                reportError(e, NO_ROUTE_TO_HOST)
            }

            // A canceled job has no listeners left, so this path in effect only queues cleanup.
            if (canceled) {
                notifyFailed()
            } else {
                var cacheFile = q.a.c(glideUrl, cacheKey)
                if (cacheFile != null && cacheFile.exists()) {
                    notifySuccess(cacheFile)
                } else {
                    notifyFailed()
                    val e = IOException("file not exists!")
                    glideException.exceptionType = ComicGlideException.ExceptionType.REGION_DOWNLOAD_EXCEPTION
                    if (!writeFailed) reportError(e, DEFAULT)
                }
            }
        }

        // 失败处理
        private fun notifyFailed() {
            // Every listener gets the same exception on executor; cleanup is queued even when no
            // listener remains, so the call and body are still closed.
            val listeners = takeListeners()
            if (listeners.isNotEmpty()) {
                executor.execute(PrioritizedTask(priority) {
                    listeners.forEach { it.onFailure(exception) }
                })
            }
            executor.execute(PrioritizedTask(priority) {
                cleanupInternal()
            })
        }

        /**
         * Each call adds e to the same glideException, so a job that fails at both connect and
         * download reports both throwables.
         */
        private fun reportError(
            e: Exception,
            defaultErrorCode: Int
        ) {
            glideException.addThrowable(e)
            glideException.applyErrorCode(e, defaultErrorCode)
            AvifUrlHandler.handleLoadFailure(loadContext, glideException)
            GlideReporter.logReport(loadContext, false, glideException)
        }

        /**
         * Blocking: call.execute() runs on the caller's thread. inputStream is set only for a
         * successful response, while responseBody is kept in every case so cleanupInternal can
         * close it.
         */
        fun connect() {
            var success = false
            var errorResponse: Response? = null
            try {
                if (options.getBooleanOption()) LogsManager.debug(
                    "OkhttpRequest",
                    "connect: isCanceled=$canceled priority=$priority $this"
                )
                if (canceled) {
                    exception = IOException("$tag-Connect Start Canceled")
                } else {
                    val response = call.execute()
                    errorResponse = response
                    responseBody = response.body()
                    success = response.isSuccessful
                    if (success) {
                        inputStream = ContentLengthInputStream.obtain(
                            responseBody!!.byteStream(),
                            responseBody!!.contentLength()
                        )
                    }
                }
            } catch (e: Exception) {
                LogsManager.error(
                    "OkhttpRequest",
                    "connect:$tag $url isCanceled=$canceled ${e.stackTraceToString()}"
                )
                exception = e
                glideException.exceptionType = ComicGlideException.ExceptionType.REGION_CONNECT_EXCEPTION
                loadContext.connectTime = loadContext.elapsedTime
                reportError(e, DEFAULT)
            } finally {
                // The finally block ensures listeners are always notified or failed, whether
                // execute returned, threw, or was skipped because the job was already canceled.
                onConnectFinished(success, inputStream, errorResponse)
            }
        }

        // 回调
        fun notifySuccess(cacheFile: File) {
            // Each listener opens its own FileInputStream on the same file inside the executor
            // task, so the listeners read independently of each other.
            val listeners = takeListeners()
            if (listeners.isNotEmpty()) {
                executor.execute(PrioritizedTask(priority) {
                    listeners.forEach { it.onResourceReady(FileInputStream(cacheFile)) }
                })
            }

            executor.execute(PrioritizedTask(priority) {
                cleanupInternal()
            })
        }

        /**
         * Appears in every debug line; pairing the traceId with the URL's hash lets log lines from
         * one job be matched.
         */
        override fun toString(): String {
            return "[RequestJob:$tag-${url.hashCode()}]"
        }
    }
}
