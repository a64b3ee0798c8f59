/*
 * Returns the one wrapped buffer, rewound, on every request; the Buffer cast targets
 * Buffer.position, which older runtimes also have.
 */
package app.animation.glide

import java.nio.Buffer
import java.nio.ByteBuffer
import loader.ByteBufferSource

/**
 * Rewindable ByteBuffer, reset position to 0
 */
class RewindableByteBuffer(private val source: ByteBuffer) : ByteBufferSource() {

  override fun getBuffer(): ByteBuffer {
    (source as Buffer).position(0)
    return source
  }
}
