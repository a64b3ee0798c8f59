/*
 * Decodes an AVIF image from a ByteBuffer through a native decoder whose library the companion
 * object loads. The image is decoded whole or, when the AVIF pipeline is enabled, subsampled and
 * optionally cropped to a region by computeRegionBitmap. decode reads the first image, keeps the
 * diagnostic text when nextImage returns non-zero, and destroys the decoder once the bitmap is
 * taken. The bitmap goes to bitmapProcessor, whose result is returned. A null bitmap or an
 * exception yields null plus, when the options hold a load context, a failure report; the success
 * report runs in finally.
 */
package app.avif

import android.graphics.Bitmap
import app.image2.AvifUrlHandler
import app.image2.GlideReporter
import app.image2.calculateInSampleSize
import app.image2.getContextOrDefault
import app.image2.getExceptionOrDefault
import app.image2.isAvifPipelineEnabled
import app.monitor.memory.VirtualMemoryManager
import com.bumptech.glide.ComicOptions
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.e_2
import com.bumptech.glide.load.resource.regiondecode.RegionDecodeData
import com.bumptech.glide.load.resource.regiondecode.c
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.NativeLibLoader
import com.qq.ac.glide.utils.GlideLoadContext
import com.qq.ac.monitor.util.MemoryUtils2
import com.qq.ac.monitor.util.NativeUtils
import com.tencent.libavif.AvifDecoder
import glide.RequestOptions
import app.log.LogsManager
import memory.MemoryStats
import pool.BitmapPool
import java.nio.ByteBuffer
import kotlin.math.max

class TencentAvifDecoder {
    /**
     * Memory and thread snapshot attached to failure reports as the device message.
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

    companion object {
        /**
         * Runs once when the class is first initialized. A load failure is only printed, not
         * rethrown, so the class still initializes.
         */
        init {
            try {
                NativeLibLoader.loadLibrary("tencent-avif")
            } catch (e: UnsatisfiedLinkError) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 起始像素向下取偶数，且不小于 0
     */
    private fun Int.round2Even(): Int {
        // Examples: 7 becomes 6 and 4 stays 4. For -3 the remainder is -1, still non-zero, so the
        // result is max(-4, 0) = 0.
        return if (this % 2 != 0) {
            max(this - 1, 0)
        } else {
            max(this, 0)
        }
    }

    private fun computeRegionBitmap(
        avif: AvifDecoder?,
        requiredWidth: Int,
        requiredHeight: Int,
        regionDecodeParams: RegionDecodeData?,
        context: GlideLoadContext
    ): Bitmap? {
        // A null decoder gives a 0 by 0 source size.
        val originWidth = avif?.width ?: 0
        val originHeight = avif?.height ?: 0
        val inSampleSize = calculateInSampleSize(
            requiredWidth = requiredWidth,
            requiredHeight = requiredHeight,
            srcWidth = originWidth,
            srcHeight = originHeight
        )
        context.frameCount = inSampleSize
        var bitmap: Bitmap? = null
        if (regionDecodeParams == null || regionDecodeParams.disabled()) {
            // errorCode marks the branch taken: 1 here, 2 for a region, and 0 in decode when the
            // pipeline is off.
            context.errorCode = 1
            // With a sample size above 1, a rect from the origin is requested at the divided size;
            // for example, 4000x3000 at size 2 asks for 0, 0, 2000, 1500.
            bitmap = if (inSampleSize == 1) {
                avif?.image?.getBitmap(true)
            } else {
                avif?.getRectedImage(0, 0, originWidth / inSampleSize, originHeight / inSampleSize, inSampleSize)?.getBitmap(true)
            }
        } else {
            context.errorCode = 2
            // The region is divided by the sample size, so it is read in source pixels. Only left
            // and top are rounded to even; width and height are just truncated. Example: left 303,
            // top 100, 600x400 at size 2 gives x 150, y 50, 300x200.
            val region = regionDecodeParams.region()
            val x = (region.left / inSampleSize).round2Even()
            val y = (region.top / inSampleSize).round2Even()
            val width = region.width() / inSampleSize
            val height = region.height() / inSampleSize
            val image = avif?.getRectedImage(x, y, width, height, inSampleSize)
            LogUtil.debug("AvifDecoder", "getRegionDecodeBitmap: x=$x y=$y")
            bitmap = image?.getBitmap(true)
        }
        LogUtil.debug("AvifDecoder", "getRegionDecodeBitmap: $originWidth $originHeight sampleSize=$inSampleSize ${regionDecodeParams?.disabled()}")
        return bitmap
    }

    fun decode(
        byteBuffer: ByteBuffer,
        width: Int,
        height: Int,
        options: RequestOptions,
        pool: BitmapPool,
        bitmapProcessor: e_2
    ): Resource<Bitmap>? {
        val glideContext = options.get(ComicOptions.GLIDE_LOAD_CONTEXT_OPTION)
        glideContext?.also {
            it.sourceUrl = options.get(ComicOptions.modelIdOption) ?: ""
        }
        glideContext?.sampleSize = 1
        val regionDecodeParams = options.c()

        val loadContext = options.getContextOrDefault()
        val startTime = System.currentTimeMillis()
        var success = true
        var errCode: Int? = null
        var diag: String? = null

        return try {
            byteBuffer.rewind()
            val avif = AvifDecoder.fromByteBuffer(byteBuffer)
            // The inner finally destroys the decoder, when one was created, even if reading the
            // image throws; the bitmap is taken before that.
            val bitmap: Bitmap? = try {
                // errCode stays null when fromByteBuffer returned null, and the check below treats
                // that like a non-zero code.
                errCode = avif?.nextImage()
                // nextImage 非 0 时只记录诊断信息，继续解码
                if (errCode == null || errCode != 0) {
                    diag = avif?.diag
                }

                // With the pipeline off, the width and height arguments are ignored.
                if (!isAvifPipelineEnabled()) {
                    loadContext.errorCode = 0
                    avif?.image?.getBitmap(true)
                } else {
                    computeRegionBitmap(avif, width, height, regionDecodeParams, loadContext)
                }
            } finally {
                avif?.destroy()
            }
            // A null result, including one from a null decoder, becomes an exception so the catch
            // block reports it.
            if (bitmap == null) throw IllegalStateException("avif decoded bitmap is null")
            glideContext?.also { context ->
                context.avif = true
                context.width = bitmap.width
                context.height = bitmap.height
            }

            val cost = System.currentTimeMillis() - startTime
            LogUtil.debug("AvifDecoder",
                "TencentAvifDecoder cost=$cost ms url=${glideContext?.sourceUrl} $width $height ${bitmap.width} ${bitmap.height}"
            )
            bitmapProcessor.a(bitmap, pool, false, options)
        } catch (e: Exception) {
            LogsManager.error("AvifDecoder", "decodeSource:${e.stackTraceToString()}")
            success = false
            // Example: a 2048-byte buffer whose decoder was null gives "2048_null_null".
            val msg = (byteBuffer.limit().toString() + "_" + errCode + "_" + diag)
            val deviceMsg = getMemoryInfo()
            // The report is sent only when the options carry a load context; the error log above
            // is written either way.
            glideContext?.also { context ->
                val exp = options.getExceptionOrDefault()
                exp.addThrowable(Exception(msg))
                exp.addThrowable(e)
                exp.setDeviceMsg(deviceMsg)
                exp.set64BitAbi(NativeUtils.is64BitRuntime())
                exp.setExceptionType(ComicGlideException.ExceptionType.AVIF_EXCEPTION)
                GlideReporter.logReport(context, false, exp)
                AvifUrlHandler.handleLoadFailure(context, exp, true)
            }
            null
        } finally {
            val cost = System.currentTimeMillis() - startTime
            // Only the success report runs here, because failures were already reported in the
            // catch block.
            if (success) {
                glideContext?.also {
                    it.duration = cost
                    GlideReporter.logReport(it, true, null)
                    AvifUrlHandler.onImageLoaded(it)
                }
            }
        }
    }
}
