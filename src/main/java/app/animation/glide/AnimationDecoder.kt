/*
 * Glide decoder that checks an encoded ByteBuffer for WebP or APNG and wraps a matching
 * frame-sequence decoder as a Glide resource. handles gates it with a remote switch and per-load
 * disable flags. decode runs the format check again and marks the format on the load context. Its
 * finally block reports cost and outcome whether it returns a resource, returns null or catches an
 * exception.
 */
package app.animation.glide

import android.os.SystemClock
import apngreader.ApngFormatReader
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.github.penfeizhou.animation.apng.decode.APNGDecoder
import com.github.penfeizhou.animation.apng.decode.APNGParser
import com.github.penfeizhou.animation.decode.FrameSeqDecoder
import com.github.penfeizhou.animation.webp.decode.WebPDecoder
import com.github.penfeizhou.animation.webp.decode.WebPParser
import imageload.ComicLoadCallback
import imageload.ExceptionReporter
import imageload.LoadOptionsUtil
import java.nio.ByteBuffer
import logging.Logger
import reader.BufferReader
import remoteconfig.ConfigSwitch
import t2.f_2
import webpreader.WebpFormatReader

internal class AnimationDecoder: ResourceDecoder<ByteBuffer, FrameSeqDecoder<*, *>> {

  companion object {
    private const val TAG = "ComicAnimationDecoder"
  }

  /**
   * Do not throw any exception。
   * If failed, return `null` and report exception message.
   */
  override fun decode(source: ByteBuffer, width: Int, height: Int, options: f_2)
      : Resource<FrameSeqDecoder<*, *>>? {
    // Set only after a decoder is built, so unknown formats and caught exceptions both take the
    // failure-report branch in finally.
    var decoded = false
    val startTime = SystemClock.elapsedRealtime()
    val loadOptions = LoadOptionsUtil.getLoadContext(options)
    val exception = LoadOptionsUtil.getGlideException(options)
    try {
      // The wrapper rewinds the source to position 0 whenever the decoder fetches it, wherever the
      // format checks left the position.
      val decoderContent = RewindableByteBuffer(source)
      val decoder: FrameSeqDecoder<*, *>
      // WebP is tested first, so data passing both checks gets a WebP decoder; the disable flags
      // are not checked again here.
      if (WebPParser.isAWebP(BufferReader(source))) {
        loadOptions.markWebp(true)
        decoder = WebPDecoder(decoderContent, null)
      } else if (APNGParser.isAPNG(BufferReader(source))) {
        loadOptions.markApng(true)
        decoder = APNGDecoder(decoderContent, null)
      } else {
        // Neither format matched: no exception type is set, but finally still reports a failure.
        return null
      }
      decoded = true
      // The size given to Glide is the encoded buffer's limit, e.g. 20480 for a buffer holding
      // 20480 bytes from index 0, not the decoded frame memory.
      return DecoderResource(decoder, source.limit())
    } catch (e: Exception) {
      Logger.e(TAG, e)
      exception.setExceptionType(ComicGlideException.ExceptionType.ANIMATION_EXCEPTION)
      exception.addThrowable(e)
      return null
    } finally {
      // Decode time and result are reported on every exit
      loadOptions.recordDecodeCost(SystemClock.elapsedRealtime() - startTime)
      ComicLoadCallback.onDecodeEnd(loadOptions, decoded, exception)
      if (decoded) {
        ExceptionReporter.reportSuccess(loadOptions)
      } else {
        ExceptionReporter.reportFailure(loadOptions, exception, true)
      }
    }
  }

  override fun handles(source: ByteBuffer, options: f_2): Boolean {
    // With switch 40055 on, this decoder claims no input, and ByteStreamDecoder checks the same
    // switch.
    if (ConfigSwitch.isSwitchOn("40055")) {
      return false
    }
    val disableAPng = LoadOptionsUtil.isApngDisabled(options)
    val disableWebP = LoadOptionsUtil.isWebpDisabled(options)

    val reader = BufferReader(source)
    // The APNG check gets its own reader, so it starts at byte 0. A format disabled in the
    // options is never probed.
    val isWebP = !disableWebP && WebPParser.isAWebP(WebpFormatReader(reader))
    val isAPng = !disableAPng && APNGParser.isAPNG(ApngFormatReader(BufferReader(source)))
    val canDecode = isWebP || isAPng
    return canDecode
  }
}
