/*
 * Describes the failure to load one image URL as a category, a numeric code, optional device
 * details and a list of causing throwables. Causes from the secondary constructor or addThrowable
 * are wrapped into a fresh GlideException on each read of message. Equality and hashing depend
 * only on the url.
 */
package com.bumptech.glide.load

import android.text.TextUtils
import com.bumptech.glide.load.engine.GlideException

class ComicGlideException(private val url: String) : Exception() {
    private val throwableList: MutableList<Throwable> = ArrayList()

    var exceptionType: ExceptionType = ExceptionType.UNKNOWN_EXCEPTION
    var errorCode = 0

    var deviceMsg: String? = null
    var is64BitAbi = true

    constructor(url: String, message: String?) : this(url) {
        throwableList.add(GlideException(message))
    }

    private var messageValue: String = ""

    /**
     * Joins the type/code tag, the setMessage text and the wrapped causes' message; for example,
     * CONNECT_EXCEPTION with errorCode 404 starts with "(1_404)".
     */
    override val message: String
        get() = this.toString() + messageValue + createGlideException().message

    private fun createGlideException(): GlideException {
        return GlideException("ComicGlideException", throwableList)
    }

    fun addThrowable(throwable: Throwable?) {
        // Null causes are dropped, so the wrapped list holds only real throwables.
        if (throwable != null) {
            throwableList.add(throwable)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is ComicGlideException) {
            // Two instances with the same url are equal whatever their type, code or causes;
            // otherwise identity decides.
            if (TextUtils.equals(url, other.url)) {
                return true
            }
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return if (!TextUtils.isEmpty(url)) url.hashCode() else 0
    }

    fun setMessage(message: String) {
        messageValue = message
    }

    enum class ExceptionType(val value: String, val type: Int) {
        CONNECT_EXCEPTION("connect.fail", 1),
        SHARPP_EXCEPTION("sharppDecode.fail", 2),
        AVIF_EXCEPTION("avifDecode.fail", 3),
        DOWNLOAD_EXCEPTION("download.fail", 4),
        ORIGINAL_IMAGE_EXCEPTION("originalImageDecode.fail", 5),
        ANIMATION_EXCEPTION("animationDecode.fail", 6),
        REGION_EXCEPTION("regionDecode.fail", 7),
        REGION_CONNECT_EXCEPTION("regionConnect.fail", 8),
        REGION_DOWNLOAD_EXCEPTION("regionDownload.fail", 9),
        UNKNOWN_EXCEPTION("unknown.fail", -1)
    }

    override fun toString(): String {
        return "(${exceptionType.type}" + "_" + errorCode + ")"
    }

    companion object
}
