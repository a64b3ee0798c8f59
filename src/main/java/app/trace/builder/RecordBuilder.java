package app.trace.builder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Static helpers writing record fields into a FlatBufferBuilder at slots 0 through 5 and 7;
 * startRecord passes 9, slots 6 and 8 are not written here, and endRecord returns the int from
 * builder.p().
 */
public final class RecordBuilder extends Table {
    public static void addLevel(FlatBufferBuilder builder, int level) {
        builder.j(3, level, 0);
    }

    public static void addType(FlatBufferBuilder builder, int type) {
        builder.m(4, type, 0);
    }

    public static void addLimit(FlatBufferBuilder builder, int limit) {
        builder.m(5, limit, 0);
    }

    public static void addCount(FlatBufferBuilder builder, int count) {
        builder.m(7, count, 0);
    }

    public static void addStart(FlatBufferBuilder builder, long start) {
        // start is cast to int, keeping only its low 32 bits.
        builder.f(0, (int) start, 0);
    }

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.j(1, id, 0);
    }

    public static void addRate(FlatBufferBuilder builder, long rate) {
        // rate keeps all 64 bits through addLong, with 0L as default.
        builder.addLong(2, rate, 0L);
    }

    public static int endRecord(FlatBufferBuilder builder) {
        return builder.p();
    }

    public static void startRecord(FlatBufferBuilder builder) {
        builder.I(9);
    }
}
