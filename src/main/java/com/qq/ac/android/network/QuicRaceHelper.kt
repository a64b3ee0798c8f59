/*
 * Times the same image download over each of the three Glide request types and reports one timing
 * event per request. race(context) checks a monitor switch and connectivity, then, after a 1000 ms
 * delay on the main thread, clears the cached copy and starts a chain over a LinkedList built from
 * requestTypes through r_2.c. Each request's listener callback calls the private race again, which
 * removes the next type from the shared queue, so the requests run one after another and never
 * overlap. For each failed or remote result, request() fills a RequestTimeCostEvent from the
 * GlideLoadContext populated during the load and reports it.
 */
package com.qq.ac.android.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bumptech.glide.GlideApp
import com.bumptech.glide.GlideRequest
import com.bumptech.glide.GlideRequestType
import com.bumptech.glide.Priority
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.aclog.ACLogs
import com.qq.ac.android.library.manager.NetWorkManager
import app.crash.CrashReportManager
import com.qq.ac.android.library.monitor.wuji.conf.MonitorConf
import com.qq.ac.android.utils.Md5Utils
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.glide.utils.GlideLoadContext
import com.qq.ac.quic.cronet.CronetManager
import java.io.File
import java.net.Inet4Address
import java.net.Inet6Address
import java.util.LinkedList
import k.t.r_2

object QuicRaceHelper {
    private val requestTypes = listOf(GlideRequestType.OKHTTP, GlideRequestType.TQUIC, GlideRequestType.CRONET)
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Loads the same test image once per request type, one after another, and reports the cost of each request.
     */
    fun race(context: Context) {
        if (!MonitorConf.instance.isEvent40014On) {
            return
        }
        if (!NetWorkManager.getInstance().isConnected) {
            return
        }
        // The delayed block runs on the main looper, so the first request is issued from the main
        // thread.
        mainHandler.postDelayed({
            deleteCacheFile(context)
            race(context, LinkedList(r_2.c(requestTypes)))
        }, 1000)
    }

    /** Removes the disk cache entry of the test image so the request goes to the network. */
    private fun deleteCacheFile(context: Context) {
        val filename = File(context.cacheDir, "image_manager_disk_cache/6ae812fef96ecef11a7f2a6f5317caa74999aaed73cb64c60ccec5b4e65186c7.0")
        if (filename.exists()) {
            ACLogs.instance.debug("QuicRaceHelper", "race: delete cache file")
            filename.delete()
        }
    }

    private fun race(context: Context, requestList: LinkedList<GlideRequestType>) {
        // An empty queue ends the chain; nothing else marks that the whole race has finished.
        if (requestList.isEmpty()) {
            return
        }
        // remove() takes the head and shrinks the same queue that the finish callback passes on,
        // which is how each step advances to the next type.
        val requestType = requestList.remove()
        TraceUtil.trace("request-${requestType.name}") {
            request(context, requestType) {
                race(context, requestList)
            }
        }
    }

    private fun request(
        context: Context,
        requestType: GlideRequestType,
        finish: (() -> Unit)?,
    ) {
        // elapsedRealtime is monotonic, so totalTime covers the time from here until the listener
        // fires and is not affected by wall-clock changes.
        val start = SystemClock.elapsedRealtime()
        val glideLoadContext = GlideLoadContext()
        // This same instance is attached to the request below, and its errorCode is read into the
        // event when the load fails.
        val glideException =
            ComicGlideException("https://images.example/comic_detail/0/sample_cover.jpg/800")
        val networkManager = NetWorkManager.getInstance()
        val network = networkManager.getNetworkTypeName()
        // This runs again before every request, so a copy saved by the previous type does not
        // serve this one from disk.
        deleteCacheFile(context)
        val glideRequest: GlideRequest<File> = GlideApp.with(context.applicationContext)
            .downloadOnly()
            .load("https://images.example/comic_detail/0/sample_cover.jpg/800")
        glideRequest.exception(glideException)
        glideRequest.loadContext(glideLoadContext)
        glideRequest.requestType(requestType)
        val listenedRequest: GlideRequest<File> = glideRequest.listener(QuicRequestListener { success, file, dataSource ->
            val totalTime = SystemClock.elapsedRealtime() - start
            ACLogs.instance.debug("QuicRaceHelper", "request: ${requestType.name} time=$totalTime")

            // Failures arrive with a null dataSource and are still reported; a load served from a
            // cache is not reported, but finish still runs.
            if (dataSource == null || dataSource == DataSource.REMOTE) {
                val event = RequestTimeCostEvent().apply {
                    picSize = file?.length() ?: 0L
                    setTotalTime(totalTime)
                    setRequestType(requestType)
                    protocol = glideLoadContext.protocol
                    connectTime = glideLoadContext.connectTime
                    downloadTime = glideLoadContext.downloadTime
                    networkTime = glideLoadContext.networkTime
                    this.network = network
                    if (requestType == GlideRequestType.CRONET) {
                        requestVersion = CronetManager.instance.getCronetVersion()
                    }
                    // The address type recorded during the load gives "v4" or "v6", and the value
                    // is empty when none was recorded.
                    ipType = when (glideLoadContext.inetAddress) {
                        is Inet4Address -> "v4"
                        is Inet6Address -> "v6"
                        else -> ""
                    }
                    if (success) {
                        errorCode = 0
                    } else {
                        errorCode = glideException.errorCode
                    }

                    val md5Start = SystemClock.elapsedRealtime()
                    // A file whose digest equals the expected constant gives "0"; any other file,
                    // including the null file of a failed load, gives "-1".
                    picHash = if ("5F01ACA1D448E8BDBE71E36BB7423660" == Md5Utils.getFileMd5(file?.absolutePath)) "0" else "-1"
                    val md5Time = SystemClock.elapsedRealtime() - md5Start

                    ACLogs.instance.debug("QuicRaceHelper", "request: md5Time=$md5Time ${file?.absolutePath}")
                }
                event.report()
            }
            // This runs on every path, whether the load succeeded, failed, or was cached, so the
            // chain always advances.
            finish?.invoke()
        })
        listenedRequest.priority(Priority.IMMEDIATE)
        listenedRequest.w()
    }

    /**
     * Folds Glide's two callbacks into one block: a failure passes (false, null, null), and a
     * success passes the file and its data source.
     */
    class QuicRequestListener(private val finishBlock: (success: Boolean, file: File?, dataSource: DataSource?) -> Unit) : RequestListener<File> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<File>?,
            isFirstResource: Boolean,
        ): Boolean {
            finishBlock(false, null, null)
            e?.let { CrashReportManager.reportCaughtException(e, "QuicRaceHelper") }
            // Returning false leaves Glide's own failure handling in place.
            return false
        }

        override fun onResourceReady(
            resource: File?,
            model: Any?,
            target: Target<File>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            finishBlock(true, resource, dataSource)
            // The file is deleted only after the block has read its length and digest; deleting it
            // first would report a picSize of 0 and a picHash of "-1".
            val delete: Boolean = resource?.exists() == true && resource.delete()
            ACLogs.instance.debug("QuicRaceHelper", "onResourceReady: $resource $dataSource delete=$delete")
            return false
        }
    }
}
