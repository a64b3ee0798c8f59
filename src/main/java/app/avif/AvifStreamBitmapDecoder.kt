/*
 * Decodes an AVIF image held in a ByteBuffer into a pooled ARGB_8888 bitmap through the
 * AvifDecoder bindings, then passes it to bitmapProcessor and returns that call's result. decode
 * reads the header to get the size, takes a bitmap of that size from the pool, and decodes into
 * it. Any failure yields null. All reporting happens in the finally block: either a success
 * report, or an error built from an error code, the buffer length and a memory snapshot, followed
 * by the failure handler and deleteErrorFile.
 */
package app.avif

import android.graphics.Bitmap
import app.image2.AvifUrlHandler
import app.image2.GlideReporter
import app.image2.getExceptionOrDefault
import app.monitor.memory.VirtualMemoryManager
import com.bumptech.glide.ComicOptions
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.e_2
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.glide.utils.GlideLoadContext
import com.qq.ac.monitor.util.MemoryUtils2
import com.qq.ac.monitor.util.NativeUtils
import glide.RequestOptions
import app.log.LogsManager
import memory.MemoryStats
import org.aomedia.avif.android.AvifDecoder
import pool.BitmapPool
import java.nio.ByteBuffer

class AvifStreamBitmapDecoder {

    /**
     * Skips an empty path. Any exception is reported rather than thrown, so it cannot escape
     * decode's finally block and replace decode's null result.
     */
    private fun deleteErrorFile(filePath: String) {
        try {
            if (filePath.isNotEmpty()) {
                FileUtils.deleteFile(filePath)
                LogsManager.debug("AvifStreamBitmapDecoder", "deleteErrorFile file:$filePath")
            }
        } catch (e: Exception) {
            LogsManager.reportException("AvifStreamBitmapDecoder", e)
        }
    }

    /**
     * Builds a one-line snapshot of memory and thread figures, used only as the device message in
     * failure reports.
     */
    private fun getMemoryInfo() =
        "getLimitSize " + MemoryStats.getLimitSize() + "m " +
                "getTotalSize " + MemoryStats.getTotalSize() + "m " +
                "getFreeSize " + MemoryStats.getFreeSize() + "m " +
                "threadSize " + MemoryUtils2.getThreadCount() + " " +
                "vmSize ${VirtualMemoryManager.getVmSizeKb()}kb " +
                "getNativeHeapSize " + MemoryStats.getNativeHeapSize() + "m " +
                "getNativeHeapAllocatedSize " + MemoryStats.getNativeHeapAllocatedSize() + "m " +
                "getNativeHeapFreeSize " + MemoryStats.getNativeHeapFreeSize() + "m"

    /**
     * Copies the bytes from position to limit into new direct memory, so AvifDecoder always gets a
     * direct buffer; put advances the source to its limit. Example: a heap buffer with 500 bytes
     * remaining gives a 500-byte direct buffer, and flip sets its position to 0 and limit to 500,
     * so remaining() reports the copied length.
     */
    private fun toDirectBuffer(buffer: ByteBuffer): ByteBuffer {
        if (buffer.isDirect) return buffer
        val direct = ByteBuffer.allocateDirect(buffer.remaining())
        direct.put(buffer)
        direct.flip()
        return direct
    }

    fun decode(
        byteBuffer: ByteBuffer,
        options: RequestOptions,
        pool: BitmapPool,
        bitmapProcessor: e_2
    ): Resource<Bitmap>? {
        val glContext = options.get(ComicOptions.GLIDE_LOAD_CONTEXT_OPTION)
            ?: GlideLoadContext()
        glContext.sourceUrl = options.get(ComicOptions.modelIdOption) ?: ""
        glContext.sampleSize = 2
        val startTime = System.currentTimeMillis()
        val exception = options.getExceptionOrDefault()
        var errCode = 0
        var success = true
        var errMsg: String? = null

        return try {
            // Resets position to 0 so the whole buffer is read even if an earlier reader advanced
            // it. The limit is kept, and it is also the length shown in the failure message.
            byteBuffer.rewind()
            val directBuffer = toDirectBuffer(byteBuffer)
            val info = AvifDecoder.Info()

            // An early return still passes through finally, where success being false triggers the
            // failure report.
            if (!AvifDecoder.getInfo(directBuffer, directBuffer.remaining(), info)) {
                errCode = -1
                success = false
                errMsg = "Requested to decode byte buffer which cannot be handled by AvifDecoder"
                return null
            }

            val bitmap = pool[info.width, info.height, Bitmap.Config.ARGB_8888]
            val decodeSuccess = AvifDecoder.decode(directBuffer, directBuffer.remaining(), bitmap)

            if (!decodeSuccess) {
                // The pooled bitmap is given back because it will not be returned to the caller.
                pool.put(bitmap)
                errCode = -2
                success = false
                errMsg = "Failed to decode ByteBuffer as Avif"
                return null
            }

            val cost = System.currentTimeMillis() - startTime
            LogUtil.debug("AvifDecoder", "AOMAvifDecoder cost=$cost ms depth=${info.depth} url=${glContext.sourceUrl}")

            bitmapProcessor.a(bitmap, pool, false, options)
        } catch (e: Exception) {
            errCode = -3
            success = false
            // Only thrown exceptions reach this call; the -1 and -2 failures skip it.
            AvifUrlHandler.registerSharpUrl(glContext.sourceUrl)
            exception.addThrowable(e)
            null
        } finally {
            if (success) {
                glContext.duration = System.currentTimeMillis() - startTime
                GlideReporter.logReport(glContext, true, null)
                AvifUrlHandler.recoverFailureState(glContext, true)
            } else {
                val cost = System.currentTimeMillis() - startTime
                // Example: a 1024-byte buffer that fails the header check gives "1024_-1_Requested
                // to decode...", while after an exception errMsg is still null, giving
                // "1024_-3_null".
                val msg = (byteBuffer.limit().toString() + "_" + errCode + "_" + errMsg)
                exception.addThrowable(Exception(msg))
                exception.setDeviceMsg(getMemoryInfo())
                exception.set64BitAbi(NativeUtils.is64BitRuntime())
                exception.setExceptionType(ComicGlideException.ExceptionType.AVIF_EXCEPTION)
                GlideReporter.logReport(glContext, false, exception)
                AvifUrlHandler.handleLoadFailure(glContext, exception, true)
                deleteErrorFile(glContext.mimeType)
            }
        }
    }
}
