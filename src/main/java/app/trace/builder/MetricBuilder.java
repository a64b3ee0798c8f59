package app.trace.builder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Static helpers writing metric fields into a FlatBufferBuilder at fixed slots; startMetric passes
 * 13, and slots 1, 7 and 10 are not written by any method here, while endMetric returns the int
 * from builder.p().
 */
public final class MetricBuilder extends Table {
    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        // Cast to int keeps the low 32 bits: 5000000000L is stored as 705032704.
        builder.f(12, (int) timestamp, 0);
    }

    public static void addFlags(FlatBufferBuilder builder, int flags) {
        builder.j(0, flags, 0);
    }

    public static void addCount(FlatBufferBuilder builder, long count) {
        // count and status share the int truncation of addTimestamp.
        builder.f(3, (int) count, 0);
    }

    public static void addDuration(FlatBufferBuilder builder, long duration) {
        // addLong keeps all 64 bits, unlike the cast fields.
        builder.addLong(2, duration, 0L);
    }

    public static void addStatus(FlatBufferBuilder builder, long status) {
        builder.f(4, (int) status, 0);
    }

    public static void addEnabled(FlatBufferBuilder builder, boolean enabled) {
        // Boolean fields default to false, so a false value may be omitted by FlatBufferBuilder
        // unless defaults are forced.
        builder.addBoolean(11, enabled, false);
    }

    public static void addSampled(FlatBufferBuilder builder, boolean sampled) {
        builder.addBoolean(8, sampled, false);
    }

    public static void addRecording(FlatBufferBuilder builder, boolean recording) {
        builder.addBoolean(9, recording, false);
    }

    public static void addKind(FlatBufferBuilder builder, int kind) {
        // The int kind is narrowed to short, so values outside -32768 to 32767 wrap.
        builder.addShort(5, (short) kind, 0);
    }

    public static void addValue(FlatBufferBuilder builder, long value) {
        builder.addLong(6, value, 0L);
    }

    public static int endMetric(FlatBufferBuilder builder) {
        return builder.p();
    }

    public static void startMetric(FlatBufferBuilder builder) {
        builder.I(13);
    }
}
