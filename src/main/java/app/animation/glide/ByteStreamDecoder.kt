/*
 * InputStream decoder that defers to StreamFrameDecoder, built around a ByteBuffer decoder, but
 * refuses every source while remote switch 40055 is on.
 */
package app.animation.glide

import animationglide.StreamFrameDecoder
import com.bumptech.glide.load.ResourceDecoder
import com.github.penfeizhou.animation.decode.FrameSeqDecoder
import java.io.InputStream
import java.nio.ByteBuffer
import remoteconfig.ConfigSwitch
import t2.f_2

internal class ByteStreamDecoder(byteBufferDecoder: ResourceDecoder<ByteBuffer, FrameSeqDecoder<*, *>>)
  : StreamFrameDecoder(byteBufferDecoder) {

  override fun handles(source: InputStream, options: f_2): Boolean {
    return if (ConfigSwitch.isSwitchOn("40055")) {
      false
    } else super.handles(source, options)
  }
}
