/*
 * Writes a 16-byte struct back to front: aInt as an int at offset 0, four padding bytes, then bInt
 * as a long.
 */
package app.trace.builder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Struct;

public final class PairBuilder extends Struct {
    public static int createPair(FlatBufferBuilder builder, long aInt, long bInt) {
        builder.prep(8, 16);
        builder.putLong(bInt);
        builder.pad(4);
        builder.putInt((int) aInt);
        return builder.offset();
    }
}
