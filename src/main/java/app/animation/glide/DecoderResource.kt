/*
 * Glide resource holding one FrameSeqDecoder and the byte size its creator passes in; recycle
 * calls the decoder's Q.
 */
package app.animation.glide

import com.bumptech.glide.load.engine.Resource
import com.github.penfeizhou.animation.decode.FrameSeqDecoder

internal class DecoderResource(private val decoder: FrameSeqDecoder<*, *>, private val size: Int)
  : Resource<FrameSeqDecoder<*, *>> {
  override fun get() = decoder
  override fun getSize() = size
  override fun recycle() {
    decoder.Q()
  }

  /**
   * Unchecked cast, because the raw class literal cannot carry the star-projected type arguments.
   */
  @Suppress("UNCHECKED_CAST")
  override fun getResourceClass() = FrameSeqDecoder::class.java as Class<FrameSeqDecoder<*, *>>
}
