/*
 * Carries a BlurHash string with a target width and height as a Glide cache key. Equality and
 * hashing use all three values, while the disk cache digest gets only the string's UTF-8 bytes,
 * which are encoded once and kept.
 */
package com.bumptech.glide.load.resource.blurhash

import com.bumptech.glide.load.Key
import java.security.MessageDigest

class BlurHashData(
    private val data: String,
    private val width: Int,
    private val height: Int
) : Key {

    /**
     * Filled lazily by updateDiskCacheKey. If two threads race, each encodes the same string, so
     * both produce equal bytes.
     */
    @Volatile
    private var bytes: ByteArray? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BlurHashData) {
            return false
        }
        return (data == other.data && width == other.width && height == other.height)
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result

    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        if (bytes == null) {
            bytes = data.toByteArray(Charsets.UTF_8)
        }
        bytes?.let { messageDigest.update(it) }
    }

    fun getData(): String {
        return data
    }

    fun getHeight(): Int {
        return height
    }

    fun getWidth(): Int {
        return width
    }

    override fun toString(): String {
        return "BlurHashData(data=$data, width=$width, height=$height)"
    }
}
