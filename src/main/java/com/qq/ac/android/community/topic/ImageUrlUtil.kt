/*
 * Replaces the size at the end of an image URL with the requested size, choosing a rule by whether
 * the URL contains "sharp" and "gif"; null or empty URLs come back unchanged.
 */
package com.qq.ac.android.community.topic

object ImageUrlUtil {
    fun resizeImageUrl(url: String?, size: Int): String? {
        if (url == null || url.length == 0) {
            return url
        }
        val stringBuffer = StringBuffer()
        // The match is on "sharp" anywhere in the URL, not only in the query string.
        if (url.indexOf("sharp") != -1) {
            appendSharpUrl(url, stringBuffer, size)
        } else {
            appendPlainUrl(url, stringBuffer, size)
        }
        return stringBuffer.toString()
    }

    private fun appendSharpUrl(url: String, stringBuffer: StringBuffer, size: Int): StringBuffer {
        if (url.indexOf("gif") != -1) {
            // Sharp GIF URLs lose their last 9 characters and get no size appended.
            val substring = url.substring(0, url.length - 9)
            stringBuffer.delete(0, stringBuffer.length)
            stringBuffer.append(substring)
        } else {
            // Other sharp URLs lose their last 10 characters, then get the size and "?tp=sharp"; a
            // URL shorter than 10 characters makes substring throw.
            val substring2 = url.substring(0, url.length - 10)
            stringBuffer.delete(0, stringBuffer.length)
            stringBuffer.append(substring2)
            stringBuffer.append(size)
            stringBuffer.append("?tp=sharp")
        }
        return stringBuffer
    }

    private fun appendPlainUrl(url: String, stringBuffer: StringBuffer, size: Int): StringBuffer {
        if (url.indexOf("gif") == -1) {
            // Non-GIF plain URLs have only their final character replaced by the size, so ".../0"
            // with size 200 becomes ".../200".
            val substring = url.substring(0, url.length - 1)
            stringBuffer.delete(0, stringBuffer.length)
            stringBuffer.append(substring)
            stringBuffer.append(size)
        } else {
            // Plain GIF URLs are copied unchanged.
            stringBuffer.append(url)
        }
        return stringBuffer
    }
}
