/*
 * Registers the animation decoders and transcoders with Glide, so that InputStream and ByteBuffer
 * sources can decode to a FrameSeqDecoder, which can then be transcoded to a Drawable or to a
 * Bitmap that uses Glide's bitmap pool.
 */
package animation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.github.penfeizhou.animation.decode.FrameSeqDecoder
import framedecode.FrameSeqBitmapTranscoder
import framedecode.FrameSeqDrawableTranscoder
import glidemodule.BaseGlideModule
import java.io.InputStream
import java.nio.ByteBuffer

class AnimationGlideModule : BaseGlideModule() {

    override fun registerComponents(context: Context,
                                    glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // streamDecoder holds the ByteBuffer decoder, and byteBufferDecoder is the InputStream
        // decoder built around it.
        val streamDecoder = AnimationByteBufferDecoder()
        val byteBufferDecoder = AnimationStreamDecoder(streamDecoder)
        registry.append(InputStream::class.java,
                FrameSeqDecoder::class.java,byteBufferDecoder)
        registry.append(ByteBuffer::class.java,
                FrameSeqDecoder::class.java,streamDecoder)
        // Transcoders are registered per target type, so a request for a Drawable and a request
        // for a Bitmap each have their own path.
        registry.register(FrameSeqDecoder::class.java,
                Drawable::class.java, FrameSeqDrawableTranscoder())
        registry.register(FrameSeqDecoder::class.java,
                Bitmap::class.java, FrameSeqBitmapTranscoder(glide.bitmapPool))
    }

}
