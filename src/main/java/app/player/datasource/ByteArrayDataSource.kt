/*
 * Serves a growable in-memory byte buffer to ExoPlayer as a DataSource, so playback can start
 * before all bytes have arrived. Producers call append with more chunks and endOfInput when
 * finished; both run on one single-thread executor, so they take effect in the order they were
 * called. The buffer and the bytesRemaining counter are shared between that executor and the
 * player's read thread, and updates to both happen under lock. read returns 0 while the counter is
 * empty and input is still open, and reports end of input only after endOfInput has run.
 */
package app.player.datasource

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import com.qq.ac.android.utils.LogUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min

class ByteArrayDataSource(data: ByteArray) : BaseDataSource(false) {

    private val tag = "ExoPlayer-DataSource"

    private var uri: Uri? = null
    private var data: ByteArray = byteArrayOf()
    private var readPosition = 0
    private var bytesRemaining: AtomicLong = AtomicLong(0)
    private var noMoreData: AtomicBoolean = AtomicBoolean(false)
    private var opened: Boolean = false
    private val lock = Any()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        this.data = data
        this.bytesRemaining.set(data.size.toLong())
    }

    override fun getUri(): Uri? {
        return uri
    }

    /**
     * Returns LENGTH_UNSET instead of a size because the buffer may still grow. Example: with 100
     * bytes buffered, position 30 and length 50, bytesRemaining becomes min(70, 50) = 50.
     */
    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)
        readPosition = dataSpec.position.toInt()
        synchronized(lock) {
            if (dataSpec.position > data.size) {
                // read position lies beyond the buffered data
                throw DataSourceException(2008)
            }
            bytesRemaining.set(data.size - dataSpec.position)
        }
        if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
            bytesRemaining.set(min(bytesRemaining.get(), dataSpec.length))
        }
        LogUtil.i(tag, "open: readPosition=$readPosition bytesRemaining=$bytesRemaining")
        opened = true
        transferStarted(dataSpec)
        return C.LENGTH_UNSET.toLong()
    }

    /**
     * Copies at most bytesRemaining bytes, starting at readPosition. Example: with 50 bytes
     * remaining and readLength 64, it copies 50 bytes, advances readPosition by 50 and leaves the
     * counter at 0.
     */
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (readLength == 0) return 0
        if (bytesRemaining.get() == 0L) {
            // no buffered bytes left: end of input only once all data has been appended
            return if(noMoreData.get()){
                C.RESULT_END_OF_INPUT
            }else{
                0
            }
        }
        val bytesToRead = synchronized(lock) {
            min(readLength, bytesRemaining.get().toInt())
                .also {
                    System.arraycopy(data, readPosition, buffer, offset, it)
                    readPosition += it
                    bytesRemaining.set(bytesRemaining.get() - it)
                }
        }

        bytesTransferred(bytesToRead)
        return bytesToRead
    }

    override fun close() {
        LogUtil.i(tag, "close")
        if (opened) {
            opened = false
            transferEnded()
        }
        uri = null
    }

    /**
     * Holds one ByteArrayDataSource built in the constructor, so every createDataSource call
     * returns that same instance and adds the listener to it again whenever a listener was given.
     */
    class ByteArrayDataSourceFactory(data: ByteArray, private val transferListener: TransferListener? = null): DataSource.Factory {
        // 创建 ByteArrayDataSource 的实例
        private val dataSource: ByteArrayDataSource = ByteArrayDataSource(data)
        override fun createDataSource(): DataSource {
            transferListener?.let {
                dataSource.addTransferListener(it)
            }

            return dataSource
        }

        fun getDataSource(): ByteArrayDataSource {
            return dataSource
        }
    }

    // appends are queued on a single background thread
    fun append(newData: ByteArray) {
        executor.execute { appendData(newData) }
    }

    private fun appendData(newData: ByteArray) {
        LogUtil.i(tag, "appendData: newData=${newData.size} bytesRemaining=${bytesRemaining}}")
        synchronized(lock) {
            // Builds a new array with the chunk appended and raises bytesRemaining by the chunk's
            // size, under the same lock that read uses.
            data += newData
            bytesRemaining.set(bytesRemaining.get() + newData.size)
        }
        LogUtil.i(tag, "appendData: newData=${newData.size} bytesRemaining=$bytesRemaining")
    }

    fun endOfInput() {
        executor.execute {
            noMoreData.set(true)
            LogUtil.i(tag, "noMoreData")
        }
    }
}
