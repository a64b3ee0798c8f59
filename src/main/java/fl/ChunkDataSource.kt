/*
 * Feeds the player audio that is still arriving. Every chunk goes into one growing byte buffer,
 * and reads wait on a shared lock until more bytes come, the end is marked or the source is
 * closed. appendData, markEnd and close each wake the waiting reader, so the thread that appends
 * and the player's loading thread meet only through that lock. The Factory returns the same source
 * every time, so the caller appends to factory.dataSource.
 */
package fl

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.ByteArrayOutputStream

/**
 * The player's source for streamed speech: audio bytes arrive in chunks while it plays. A read waits
 * until more bytes have been appended, and ends once markEnd has been called and every byte has
 * been read.
 */
class ChunkDataSource(firstChunk: ByteArray) : BaseDataSource(false) {
    private val lock = Object()
    private val buffer = ByteArrayOutputStream().apply { write(firstChunk) }
    private var ended = false
    private var opened = false
    private var readPosition = 0
    private var uri: Uri? = null

    fun appendData(data: ByteArray) {
        synchronized(lock) {
            buffer.write(data)
            lock.notifyAll()
        }
    }

    fun markEnd() {
        synchronized(lock) {
            ended = true
            lock.notifyAll()
        }
    }

    override fun open(dataSpec: DataSpec): Long {
        transferInitializing(dataSpec)
        synchronized(lock) {
            uri = dataSpec.uri
            // Reads resume from the spec's position, taken as Int, and the buffer is kept, so
            // reopening at position 0 plays everything appended so far again.
            readPosition = dataSpec.position.toInt()
            opened = true
        }
        transferStarted(dataSpec)
        // The length is left unknown because more chunks may still arrive.
        return C.LENGTH_UNSET.toLong()
    }

    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) {
            return 0
        }
        synchronized(lock) {
            while (opened && readPosition >= buffer.size() && !ended) {
                lock.wait()
            }
            if (!opened || readPosition >= buffer.size()) {
                return C.RESULT_END_OF_INPUT
            }
            // Each read copies the whole buffer, and count is capped by the unread part. For
            // example, with 10 bytes buffered, position 4 and length 100, count is 6 and position
            // becomes 10.
            val bytes = buffer.toByteArray()
            val count = minOf(length, bytes.size - readPosition)
            System.arraycopy(bytes, readPosition, target, offset, count)
            readPosition += count
            bytesTransferred(count)
            return count
        }
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        val wasOpened: Boolean
        synchronized(lock) {
            wasOpened = opened
            opened = false
            uri = null
            lock.notifyAll()
        }
        if (wasOpened) {
            transferEnded()
        }
    }

    /**
     * Hands the player the one source that the chunks are appended to.
     */
    class Factory(firstChunk: ByteArray) : DataSource.Factory {
        val dataSource = ChunkDataSource(firstChunk)

        override fun createDataSource(): DataSource = dataSource
    }
}
