/*
 * Reads UTF-8 lines from a source on its own thread and hands each line to every parser in list
 * order. The loop ends at end of stream or on an IOException, reports either one to the listener
 * and then closes the source. close() marks the reader closed first, so errors caused by a
 * deliberate close are not reported.
 */
package app.socket

import android.util.Log
import okio.BufferedSource
import java.io.IOException

class SocketReader(
    private val source: BufferedSource,
    private val parsers: List<SocketParser>,
    private var listener: ReaderListener?
) : Runnable {

    @Volatile
    private var closed = false

    override fun run() {

        var cont = true

        while (cont) {

            try {
                // readUtf8Line returns null only at end of stream, which is treated as the remote
                // side closing.
                val line = source.readUtf8Line()
                Log.d(TAG, "read = $line")
                if (line != null) {
                    for (parser in parsers) {
                        parser.parse(line)
                    }
                } else {
                    //无内容，socket已关闭
                    cont = false
                    notifyError(IOException("Remote Socket Closed"))
                }

            } catch (e: IOException) {
                Log.e(TAG, "IOException", e)
                cont = false
                notifyError(e)
            }

        }

        SocketUtils.close(source)

    }

    private fun notifyError(e: IOException) {
        if (!this.closed) {
            Log.e(TAG, "Stream Closed", e)
            listener?.onError(e)
        }
    }

    fun close() {
        this.closed = true
        SocketUtils.close(source)
    }

    interface ReaderListener {
        fun onError(error: IOException)
    }

    companion object {

        private val TAG = SocketReader::class.java.simpleName
    }
}
