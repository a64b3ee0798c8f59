/*
 * Decodes animation InputStreams through StreamFrameDecoder, which is built around the ByteBuffer
 * decoder, and declines every stream while the GlideConfig switch checked in handles is enabled.
 */
package animation

import app.glide.GlideConfig
import com.bumptech.glide.load.ResourceDecoder
import com.github.penfeizhou.animation.decode.FrameSeqDecoder
import framedecode.StreamFrameDecoder
import glide.RequestOptions
import java.io.InputStream
import java.nio.ByteBuffer

class AnimationStreamDecoder(
    byteBufferDecoder: ResourceDecoder<ByteBuffer,
            FrameSeqDecoder<*, *>>)
    : StreamFrameDecoder(byteBufferDecoder) {

    override fun handles(source: InputStream, options: RequestOptions): Boolean {
        if (GlideConfig.isEnabled("40055")) {
            return false
        }
        return super.handles(source, options)
    }
}
