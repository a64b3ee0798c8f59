/*
 * Times downloads of one fixed image URL over three transports, chosen by GlideRequestType: TQUIC,
 * Cronet and an HTTP loader. Buttons start one of three runs: a single timed request, a serial run
 * of 100 requests on one background thread, or a concurrent run of 1000 RequestTask jobs that a
 * CountDownLatch waits on. The TQUIC and HTTP paths stream each response through saveImage into a
 * numbered file, so each measured time includes the disk write. Results reach the screen through
 * appendLogOnUiThread, which moves work onto the main thread so that logBuilder and the TextView
 * are changed only there.
 */
package com.qq.ac.android.view.activity.debug

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.widget.ScrollView
import com.bumptech.glide.GlideRequestType
import com.bumptech.glide.Priority
import com.bumptech.glide.f_2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.a.g
import com.bumptech.glide.load.e
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.databinding.ActivityNetworkDebugBinding
import com.qq.ac.android.network.NetworkManager
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.quic.QuicManager
import com.qq.ac.quic.tquic.TQuicRequest
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import com.tencent.qqlive.modules.vb.tquic.impl.TnetConfig
import com.tencent.qqlive.modules.vb.tquic.impl.TnetQuicRequest
import com.tencent.qqlive.modules.vb.tquic.impl.TnetQuicRequestFactory

class NetworkDebugActivity : BaseActionBarActivity() {
    companion object {

        /**
         * Runs once, when the class is first initialized, so the native library is loaded before
         * any instance method can issue a TQUIC request.
         */
        init {
            try {
                System.loadLibrary("tquic_jni")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Lazy, so inflation happens on first access in onNewCreate, when the activity can serve as
     * the inflater's context.
     */
    private val binding by lazy {
        ActivityNetworkDebugBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Text shown in binding.content; it is changed only on the main thread, by appendLog and
     * appendLogOnUiThread.
     */
    private val logBuilder = StringBuilder()

    /**
     * QuicManager.init runs before any listener is attached, so IP lookups through getIpFromCache
     * always follow it. The serial and concurrent buttons call appendLog("") first to blank the
     * log before a new batch.
     */
    override fun onNewCreate(bundle: Bundle?) {
        setContentView(binding.root)
        val context = FrameworkApplication.getInstance()
        QuicManager.init(context)
        binding.btnTest.setOnClickListener {
            singleRequest()
        }
        binding.btnSingleCronet.setOnClickListener {
            glideSingleRequest(GlideRequestType.CRONET)
        }
        binding.btnSingleTquic.setOnClickListener {
            glideSingleRequest(GlideRequestType.TQUIC)
        }
        binding.btnSingleOkhttp.setOnClickListener {
            glideSingleRequest(GlideRequestType.OKHTTP)
        }
        binding.comicToolBar.setOnClickListener { finish() }
        binding.btnSerialCronet.setOnClickListener {
            appendLog("")
            autoRequest(64 * 1024, 100, GlideRequestType.CRONET)
        }
        binding.btnSerialComic.setOnClickListener {
            appendLog("")
            autoRequest(64 * 1024, 100, GlideRequestType.OKHTTP)
        }
        binding.btnSerialTquic.setOnClickListener {
            appendLog("")
            autoRequest(64 * 1024, 100, GlideRequestType.TQUIC)
        }
        binding.btnConcurrentQuic.setOnClickListener {
            appendLog("")
            concurrentRequest(1000, GlideRequestType.TQUIC)
        }
        binding.btnConcurrentCronet.setOnClickListener {
            appendLog("")
            concurrentRequest(1000, GlideRequestType.CRONET)
        }
        binding.btnConcurrentComic.setOnClickListener {
            appendLog("")
            concurrentRequest(1000, GlideRequestType.OKHTTP)
        }
    }

    override fun onResume() {
        super.onResume()
        NetworkManager.register(this)
    }

    /**
     * Despite its name, this replaces the buffer instead of appending, so appendLog("") empties
     * the view. It touches the view directly and must be called on the main thread.
     */
    private fun appendLog(log: String) {
        logBuilder.clear()
        logBuilder.append(log)
        binding.content.text = logBuilder.toString()
    }

    /**
     * Off the main thread, the call reposts itself through runOnUiThread and recurses once, then
     * takes the first branch. Each entry gets its own line, and the view scrolls to the bottom.
     */
    private fun appendLogOnUiThread(log: String) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            logBuilder.append(log + "\n")
            binding.content.text = logBuilder.toString()
            binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        } else {
            runOnUiThread {
                appendLogOnUiThread(log)
            }
        }
    }

    /**
     * Drives a raw TnetQuicRequest on a background thread. It logs the IP lookup, config and
     * creation times relative to startTime, and QuicCallback logs completion against the same
     * startTime.
     */
    private fun singleRequest() {
        Log.i("NetworkDebugActivity", "singleRequest: ")
        thread {
            Log.i("NetworkDebugActivity", "singleRequest: start")
            val startTime = SystemClock.elapsedRealtime()
            val remoteIp =
                QuicManager.getIpFromCache("https://images.example/detail/0/sample.jpg/800?tp=sharp").hostAddress
            val getIpTime = SystemClock.elapsedRealtime()
            Log.i("NetworkDebugActivity", "singleRequest: getIp=${getIpTime - startTime}")
            val config = TnetConfig.Builder().setCongestionType(2).setConnectTimeoutMillis(2000)
                .setIdleTimeoutMillis(1000).setTotalTimeoutMillis(5 * 1000)
                .setQuicVersion(43)
                .build()
            val configTime = SystemClock.elapsedRealtime()
            Log.i("NetworkDebugActivity", "singleRequest:config time=${configTime - startTime}")
            // The callback reads the request through this holder once it has been created
            val ref = Ref.ObjectRef<TnetQuicRequest>()
            // While this is null, the callback's safe call does nothing, so events that arrive
            // before the assignment below cannot reach a request.
            ref.element = null
            val quicCallback = QuicCallback(ref, startTime)
            ref.element = TnetQuicRequestFactory.createTnetQuicRequest(
                quicCallback,
                config,
                0
            )
            val createTime = SystemClock.elapsedRealtime()
            Log.i(
                "NetworkDebugActivity",
                "singleRequest:createTnetQuicRequest time=${createTime - startTime}"
            )
            // Connects to the cached IP; QuicCallback.onConnect then sends the request.
            ref.element.connect(
                "https://images.example/detail/0/sample.jpg/800?tp=sharp",
                remoteIp
            )
        }
    }

    /**
     * The clock starts before the request is built, so the logged time covers setup and download.
     * Returning false from both listener methods leaves the default handling to the request.
     */
    private fun glideSingleRequest(type: GlideRequestType) {
        val start = SystemClock.elapsedRealtime()
        f_2.a(this)
            .d()
            .a("https://images.example/detail/0/sample.jpg/800?tp=sharp")
            .a(type).a(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.i("NetworkDebugActivity", "onLoadFailed: ")
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    val end = SystemClock.elapsedRealtime()
                    appendLogOnUiThread("单次请求: ${type.name} " + "耗时=${end - start}ms")
                    Log.i(
                        "NetworkDebugActivity",
                        "onResourceReady: time=${end - start} $resource"
                    )
                    // The downloaded file is deleted once it has been timed.
                    resource?.apply {
                        if (exists()) {
                            delete()
                        }
                    }
                    return false
                }

            }).f()

    }

    /**
     * Runs `times` requests one after another on one thread. Example: if the 100 per-request times
     * add up to 2350 ms, the per-request average is 2350 / 100 = 23 ms, because Long division
     * drops the remainder. `times` must be above zero, or both averages divide by zero.
     */
    private fun autoRequest(buffSize: Int, times: Int, type: GlideRequestType) {
        Log.i("NetworkDebugActivity", "autoRequest: ")
        thread {
            val time = System.currentTimeMillis()
            var total = 0L
            (1..times).forEach {
                val num = it.toString()
                val start = System.currentTimeMillis()
                when (type) {
                    GlideRequestType.TQUIC -> {
                        tquicRequest(num, buffSize)
                    }

                    GlideRequestType.CRONET -> {
                        waitForSignal(num, buffSize) {}
                    }

                    GlideRequestType.OKHTTP -> {
                        httpRequest(num, buffSize)
                    }

                    else -> {}
                }
                val end = System.currentTimeMillis()
                // This shadows the outer `time`: here it is one request's duration, while the
                // batch start from above is still used for the overall average.
                val time = end - start
                total += time
                Log.i("NetworkDebugActivity", "autoRequest: end time=${time}")
                when (type) {
                    GlideRequestType.CRONET -> appendLogOnUiThread("第${it}次Cronet请求，耗时=${time}ms")
                    GlideRequestType.OKHTTP -> appendLogOnUiThread("第${it}次HTTP请求，耗时=${time}ms")
                    GlideRequestType.TQUIC -> appendLogOnUiThread("第${it}次TQUIC请求，耗时=${time}ms")
                    else -> {}
                }
            }
            Log.i("NetworkDebugActivity", "autoRequest: avg=${total / times}")
            appendLogOnUiThread("每次平均耗时=${total / times}ms")
            val end = System.currentTimeMillis()
            // This uses wall-clock time from before the loop, so it also counts the logging
            // between requests, unlike the summed per-request average.
            appendLogOnUiThread("总平均耗时=${(end - time) / times}ms")
        }
    }

    /**
     * Submits `times` tasks at once, and await blocks this worker thread until the latch reaches
     * zero. Example: 1000 tasks finishing 5000 ms after the start log 5 ms as the average, which
     * measures throughput, not single-request latency.
     */
    private fun concurrentRequest(times: Int, type: GlideRequestType) {
        thread {
            val time = System.currentTimeMillis()
            val poolExecutor =
                com.bumptech.glide.load.engine.c.a_2.b()
            val latch = CountDownLatch(times)
            (1..times).forEach {
                poolExecutor.execute(RequestTask(it, type, latch))
            }
            // The pool is shut down only after await returns, so queued tasks are not cut off.
            latch.await()
            poolExecutor.shutdown()
            val end = System.currentTimeMillis()
            appendLogOnUiThread("总耗时=${end - time}ms")
            appendLogOnUiThread("总平均耗时=${(end - time) / times}ms")
        }
    }

    /**
     * Ordered by index through compareTo; holds the shared latch of its batch.
     */
    inner class RequestTask(
        private val index: Int,
        private val glideType: GlideRequestType,
        private val latch: CountDownLatch
    ) :
        Comparable<RequestTask>, Runnable {
        /**
         * For TQUIC and HTTP, this times one download with a 64 KiB buffer, logs it and then
         * counts down the latch. The countdown comes after the log line, so the latch can only
         * reach zero once every counted task has logged its time.
         */
        override fun run() {
            if (glideType == GlideRequestType.CRONET) {
                SystemClock.elapsedRealtime()
            } else {
                val start = System.currentTimeMillis()
                if (glideType == GlideRequestType.TQUIC) {
                    tquicRequest(index.toString(), 64 * 1024)
                } else {
                    httpRequest(index.toString(), 64 * 1024)
                }
                val end = System.currentTimeMillis()
                if (glideType == GlideRequestType.TQUIC) {
                    appendLogOnUiThread("第${index}次QUIC请求，耗时=${end - start}ms")
                } else {
                    appendLogOnUiThread("第${index}次HTTP请求，耗时=${end - start}ms")
                }
                latch.countDown()
            }
        }

        override fun compareTo(other: RequestTask): Int {
            return compareIndex(other)
        }

        /**
         * Subtracts the indexes, e.g. 3 vs 7 gives -4, so the lower index sorts first. Indexes run
         * from 1 to 1000 here, so the subtraction cannot overflow.
         */
        fun compareIndex(other: RequestTask): Int {
            return index - other.index
        }
    }

    // Blocks the calling thread on a lock that nothing notifies
    private fun waitForSignal(num: String, buffSize: Int, callBack: () -> Unit) {
        val lock = Object()
        synchronized(lock) {
            lock.wait()
        }
    }


    /**
     * TQuicRequest.connect returns the response as an InputStream, which saveImage drains before
     * the request is destroyed. Any exception is printed and swallowed, so the caller's timer
     * still records the attempt.
     */
    private fun tquicRequest(num: String, bufSize: Int) {
        try {
            val request = TQuicRequest()
            val url =
                "https://images.example/detail/0/sample.jpg/800?tp=sharp"
            val remoteIp = QuicManager.getIpFromCache(url).hostAddress
            val inputStream = request.connect(url, remoteIp)
            Log.i("NetworkDebugActivity", "test: connect end")
            saveImage(num, inputStream, bufSize)
            request.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both outcomes go through the anonymous callback: data is saved under `num`, and errors are
     * only logged. cleanup is called as soon as loadData returns.
     */
    private fun httpRequest(num: String, bufSize: Int) {
        val url =
            "https://images.example/detail/0/sample.jpg/800?tp=sharp"
        try {
            val ime = e()
            val loader = com.bumptech.glide.load.a.e(
                url,
                ime,
                null
            )
            loader.loadData(Priority.IMMEDIATE, object : g.a_2<InputStream> {
                override fun a(data: InputStream?) {
                    if (data != null) {
                        saveImage(num, data, bufSize)
                    } else {
                        // A null stream is sent to the failure overload, so it is logged like any
                        // other load error.
                        a(NullPointerException("data==null"))
                    }
                }

                override fun a(e: Exception) {
                    Log.e("NetworkDebugActivity", "onLoadFailed: $e")
                }
            })
            loader.cleanup()
        } catch (e: Exception) {
            Log.e("NetworkDebugActivity", "httpRequest: $e")
        }
    }

    /**
     * Writes to /sdcard/Pictures/test/<num>.jpg, reading in chunks of bufSize bytes. In batch runs
     * num is the request index, so a later run overwrites the same files, because FileOutputStream
     * truncates an existing file.
     */
    private fun saveImage(num: String, inputStream: InputStream, bufSize: Int) {
        val dir = File("/sdcard/Pictures/test")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir.toString() + "/" + num + ".jpg")
        if (!file.exists()) {
            file.createNewFile()
        }
        val buf = ByteArray(bufSize)
        val fos = FileOutputStream(file)
        while (true) {
            val len = inputStream.read(buf)
            // A read returns -1 only at end of stream; a read of 0 bytes just loops again.
            if (len == -1) {
                break
            }
            fos.write(buf, 0, len)
        }
        fos.close()
        Log.i("NetworkDebugActivity", "download: success")
    }

    /**
     * This page reports an empty page id.
     */
    override val reportPageId: String get() {
        return ""
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }
}
