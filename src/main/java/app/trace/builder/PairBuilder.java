package app.trace.builder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Struct;

public final class PairBuilder extends Struct {
    /**
     * bInt is written before aInt. The cast keeps only the low 32 bits of aInt.
     */
    public static int createPair(FlatBufferBuilder builder, long aInt, long bInt) {
        builder.z(8, 16);
        builder.D(bInt);
        builder.y(4);
        builder.C((int) aInt);
        return builder.x();
    }
}
