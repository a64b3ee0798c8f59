/*
 * Static helpers writing item fields into a FlatBufferBuilder at slots 0 through 5 with default 0;
 * startItem passes 7, and endItem returns the int from builder.p().
 */
package app.trace.builder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ItemBuilder extends Table {
    public static void addTime(FlatBufferBuilder builder, long time) {
        // Casting to int keeps only the low 32 bits of time.
        builder.f(5, (int) time, 0);
    }

    public static void addKind(FlatBufferBuilder builder, int kind) {
        builder.m(0, kind, 0);
    }

    public static void addCode(FlatBufferBuilder builder, int code) {
        builder.m(3, code, 0);
    }

    public static void addSeq(FlatBufferBuilder builder, int seq) {
        builder.j(1, seq, 0);
    }

    public static void addLabel(FlatBufferBuilder builder, int label) {
        builder.j(2, label, 0);
    }

    public static void addValue(FlatBufferBuilder builder, int value) {
        builder.j(4, value, 0);
    }

    public static int endItem(FlatBufferBuilder builder) {
        return builder.p();
    }

    public static void startItem(FlatBufferBuilder builder) {
        builder.I(7);
    }
}
