package com.qq.ac.android.utils

/**
 * Request signatures in the tree's shape: the MD5 of the joined fields, whose text already ends
 * with the secret (as ComicInterceptModel signs with Md5Utils.getMD5).
 */
object SignUtil {

    @JvmStatic
    fun sign(text: String): String {
        return Md5Utils.getMD5(text)
    }
}
