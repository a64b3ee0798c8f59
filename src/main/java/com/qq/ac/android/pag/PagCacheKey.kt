package com.qq.ac.android.pag

import com.bumptech.glide.load.Key
import java.security.MessageDigest

/**
 * The disk-cache key of a PAG file: its url. Two keys of the same url name the same cached file.
 */
data class PagCacheKey(val url: String) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(url.toByteArray(Key.CHARSET))
    }
}
