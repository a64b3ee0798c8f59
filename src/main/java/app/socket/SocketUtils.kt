package app.socket

import java.io.Closeable
import java.io.IOException

object SocketUtils {

    /**
     * Closes the stream or socket, if any; a failure to close is only logged.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            android.util.Log.w("SocketUtils", "close failed", e)
        }
    }

    @JvmStatic
    fun close(closeable: Closeable?) {
        closeQuietly(closeable)
    }
}
