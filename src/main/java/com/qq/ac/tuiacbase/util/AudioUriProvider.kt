package com.qq.ac.tuiacbase.util

import android.net.Uri
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

object AudioUriProvider {

    fun getAudioUri(): Uri {
            try {
                val url = URL(null, "bytes://audio", BytesUrlStreamHandler())
                return Uri.parse(url.toURI().toString())
            } catch (e: Exception) {
                // Failures while building the URL or its URI are rethrown unchecked, wrapping the
                // cause.
                throw RuntimeException(e)
            }
        }

        internal class BytesUrlStreamHandler : URLStreamHandler() {
            override fun openConnection(url: URL): URLConnection {
                return BytesUrlConnection(url)
            }
        }

        // 自定义URLConnection
        internal class BytesUrlConnection(url: URL) : URLConnection(url) {
            override fun connect() {
            }

            override fun getInputStream(): InputStream {
                return ByteArrayInputStream(ByteArray(0))
            }
        }
}
