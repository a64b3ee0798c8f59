/*
 * Plugs animation decoding into Glide: one AnimationDecoder instance serves ByteBuffer sources
 * directly and InputStream sources through ByteStreamDecoder. Two transcoders turn the resulting
 * FrameSeqDecoder into a Drawable or a Bitmap.
 */
package app.animation.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import animationglide.DecoderBitmapTranscoder
import animationglide.DecoderDrawableTranscoder
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.github.penfeizhou.animation.decode.FrameSeqDecoder
import glidemodule.BaseGlideModule
import java.io.InputStream
import java.nio.ByteBuffer

class AnimationGlideModule: BaseGlideModule() {

  override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    // The base module's components are set up before these registrations.
    super.registerComponents(context, glide, registry)

    val animationDecoder = AnimationDecoder()
    // Built around the same AnimationDecoder instance that is registered for ByteBuffer below.
    val streamDecoder =
        ByteStreamDecoder(animationDecoder)

    registry.o(
        InputStream::class.java, FrameSeqDecoder::class.java,
        streamDecoder)
    registry.o(
        ByteBuffer::class.java, FrameSeqDecoder::class.java, animationDecoder)
    registry.v(
        FrameSeqDecoder::class.java, Drawable::class.java, DecoderDrawableTranscoder())
    registry.v(
        FrameSeqDecoder::class.java, Bitmap::class.java, DecoderBitmapTranscoder(glide.g()))
  }
}
