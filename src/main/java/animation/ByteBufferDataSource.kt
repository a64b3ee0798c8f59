/*
 * Exposes a ByteBuffer as a DataSource2 and rewinds it to position 0 on every getData call.
 */
package animation

import java.nio.Buffer
import java.nio.ByteBuffer
import loader.DataSource2

class ByteBufferDataSource(private val buffer: ByteBuffer) : DataSource2(){

    override fun getData(): ByteBuffer {
        (buffer as Buffer).position(0)
        return buffer
    }
}
