/*
 * Closeable type with one method taking an okio Buffer sink, an offset and a byte count.
 */
package shark;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

public interface b0_2 extends Closeable {
    long v(@NotNull Buffer sink, long sourceOffset, long byteCount) throws IOException;
}
