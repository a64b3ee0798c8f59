/*
 * Builds a FrameSeqDecoder for Glide from an in-memory buffer, using WebPDecoder when WebPParser.a
 * returns true and APNGDecoder when APNGParser.a returns true. handles decides whether Glide calls
 * decode at all, using a GlideConfig switch and per-request options that turn off animated WebP or
 * APNG; decode does not check those options again. Each decode attempt, even one that neither
 * parser accepts, records its duration in the request context and reports its outcome through
 * GlideReporter and AvifUrlHandler.
 */
package animation

import android.os.SystemClock
import app.glide.GlideConfig
import app.image2.AvifUrlHandler
import app.image2.GlideReporter
import app.image2.getContextOrDefault
import app.image2.getExceptionOrDefault
import app.image2.isAnimatedWebpDisabled
import app.image2.isApngDisabled
import app.log.LogsManager
import apngreader.APNGStreamReader
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.github.penfeizhou.animation.apng.decode.APNGDecoder
import com.github.penfeizhou.animation.apng.decode.APNGParser
import com.github.penfeizhou.animation.decode.FrameSeqDecoder
import com.github.penfeizhou.animation.webp.decode.WebPDecoder
import com.github.penfeizhou.animation.webp.decode.WebPParser
import glide.RequestOptions
import java.nio.ByteBuffer
import reader.ByteBufferReader
import webpreader.WebPStreamReader

class AnimationByteBufferDecoder : ResourceDecoder<ByteBuffer, FrameSeqDecoder<*, *>> {

    companion object {
        private const val TAG = "ComicAnimationDecoder"
    }

    override fun decode(source: ByteBuffer, width: Int, height: Int, options: RequestOptions): Resource<FrameSeqDecoder<*, *>>? {
        val startTime = SystemClock.elapsedRealtime()
        val comicGlideContext = options.getContextOrDefault()
        val exException = options.getExceptionOrDefault()
        var isSuccess = false
        var decoder: FrameSeqDecoder<*, *>? = null
        try {
            // ByteBufferDataSource rewinds this same buffer to position 0 whenever its data is
            // requested.
            val dataSource = ByteBufferDataSource(source)
            if (WebPParser.a(ByteBufferReader(source))) {
                comicGlideContext.awebp = true
                decoder = WebPDecoder(dataSource, null)
            } else if (APNGParser.a(ByteBufferReader(source))) {
                comicGlideContext.apng = true
                decoder = APNGDecoder(dataSource, null)
            } else {
                // Returning here still runs the finally block with isSuccess false, so a buffer
                // neither parser accepts is reported and handled as a failed load.
                return null
            }
            // isSuccess is set only after a decoder is built, so an exception from either
            // constructor leaves it false for the finally block.
            isSuccess = true
            return FrameSeqResource(decoder, source.limit())
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
            exException.setExceptionType(ComicGlideException.ExceptionType.ANIMATION_EXCEPTION)
            exException.addThrowable(e)
            return null
        } finally {
            comicGlideContext.duration = SystemClock.elapsedRealtime() - startTime
            GlideReporter.logReport(comicGlideContext, isSuccess, exException)
            if (isSuccess) {
                AvifUrlHandler.onImageLoaded(comicGlideContext)
            } else {
                AvifUrlHandler.handleLoadFailure(comicGlideContext, exException, true)
            }
        }
    }

    override fun handles(source: ByteBuffer, options: RequestOptions): Boolean {
        // When this GlideConfig switch is enabled the decoder declines every buffer;
        // AnimationStreamDecoder checks the same switch.
        if (GlideConfig.isEnabled("40055")) {
            return false
        }
        val webpDisabled = options.isAnimatedWebpDisabled()
        val apngDisabled = options.isApngDisabled()
        val reader = ByteBufferReader(source)
        val isWebp = !webpDisabled && WebPParser.a(WebPStreamReader(reader))
        // Each check builds its own reader over source, and the APNG check runs even when the WebP
        // check already matched.
        val isApng = !apngDisabled && APNGParser.a(APNGStreamReader(ByteBufferReader(source)))
        return isWebp || isApng
    }

}
