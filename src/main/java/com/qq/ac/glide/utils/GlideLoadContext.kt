/*
 * Holds the mutable state of one Glide image load: a trace id, start timing, network details such
 * as protocol, address and X-Cache headers, and decode results with format flags. The derived
 * properties turn these into labels for reporting. equals and hashCode depend solely on the
 * private key field, not on traceId or any other field.
 */
package com.qq.ac.glide.utils

import android.os.SystemClock
import android.text.TextUtils
import app.image2.IdGenerator
import com.bumptech.glide.GlideRequestType
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qq.ac.glide.okhttp.OkhttpRequestSerializer
import com.bumptech.glide.load.Key as CacheKey
import com.bumptech.glide.signature.EmptySignature as DefaultKey
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.HashMap
import okhttp3.Protocol

class GlideLoadContext {
    /**
     * Fixed at construction from IdGenerator; OkhttpFetcher uses it as its log tag.
     */
    val traceId: String = "Glide-${IdGenerator.INSTANCE.nextId()}"
    private var startTime: Long = 0
    /**
     * Counts markStart calls, so a value above 1 means the load was started more than once.
     */
    var startCount: Int = 0
        private set
    private val requestMap = HashMap<String, OkhttpRequestSerializer.RequestJob>()
    var sourceUrl: String = ""
    private var key: String = "default"
    var xCacheLookup: String = ""
        private set
    var requestType: GlideRequestType = GlideRequestType.OKHTTP
        private set
    var decodeType: DecodeType = DecodeType.LOCAL
    var imageMode: Int = -1
    var fileName: String = ""
    var mimeType: String = ""
    var resourceKey = ""
    var frameCount = 1
    /**
     * Defaults to EmptySignature.obtain().
     */
    var pool: CacheKey = DefaultKey.obtain()
    var cacheStrategy = DiskCacheStrategy.AUTOMATIC
    var sampleSize: Int = 0
    /**
     * Set to true by OkhttpFetcher.loadData when the network request is handed off.
     */
    var fetching: Boolean = false
    var errorCode: Int = 0
    var fromCache: Boolean = false
    var interrupted: Boolean = false
    /** Set once a failure of this load has been handled (AvifUrlHandler.handleLoadFailure). */
    var isFailed: Boolean = false
    var protocol: Protocol? = null
    var address: InetAddress? = null
    var connectTime: Long = 0
    var decodeTime: Long = 0
    var lookupTime: Long = 0
    var duration: Long = 0
    var width = 0
    var height = 0
    var fileSize = 0L
    var sharp = false
    var avif = false
    var apng = false
    var awebp = false
    var exif = false
    fun markStart() {
        // elapsedRealtime is monotonic, so wall-clock changes do not distort elapsedTime.
        startTime = SystemClock.elapsedRealtime()
        startCount++
    }

    // Falls back to the decode time when markStart() has not been called
    val elapsedTime: Long
    get() = if (startTime == 0L) decodeTime else SystemClock.elapsedRealtime() - startTime

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so an instance of a subclass never equals a GlideLoadContext.
        if (null == other || GlideLoadContext::class.java != other.javaClass) return false
        return TextUtils.equals(key, (other as GlideLoadContext).key)
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    enum class DecodeType {
        MEMORY,
        LOCAL
    }

    val decodeTypeName
    get() = when(decodeType) {
        // LOCAL is reported under the label "cache", not "local".
        DecodeType.LOCAL-> "cache"
        DecodeType.MEMORY -> "memory"
    }

    val imageFormat
    get() = when {
        // Checked in order, so a load flagged both avif and sharp reports "avif".
        avif -> "avif"
        sharp -> "sharp"
        awebp -> "awebp"
        apng -> "apng"
        else -> "other"
    }

    val ipVersion: String
        get() = when {
            // A null address, or any other InetAddress type, yields an empty string.
            address is Inet4Address -> "v4"
            address is Inet6Address -> "v6"
            else -> ""
        }

    fun setRequestJob(requestJob: OkhttpRequestSerializer.RequestJob?) {
    }

    fun parseXCacheHeaders(headers: List<String>) {
        // An empty list keeps the previous xCacheLookup value rather than clearing it.
        if (headers.isNotEmpty()) {
            val xCacheBuilder = StringBuilder()
            headers.forEachIndexed { index, header ->
                xCacheBuilder.append(header)
                // A comma goes only between entries, so ["HIT", "MISS"] becomes "HIT,MISS" with no
                // trailing comma.
                if (index < headers.lastIndex) {
                    xCacheBuilder.append(",")
                }
            }
            xCacheLookup = xCacheBuilder.toString()
        }
    }

    override fun toString(): String {
        // Calls Object's identity hashCode rather than the overridden key-based one, so the label
        // tracks this instance.
        return ("DecodeEvent-" + super.hashCode() + " duration=" + decodeTime + " width=" + width + " height=" + height
                + " imageMode=" + imageMode + " fileSize=" + fileSize + " fileName=" + fileName + " isSharpP=" + sharp)
    }
}
