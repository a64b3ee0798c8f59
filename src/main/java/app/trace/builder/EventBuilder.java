/*
 * Static helpers that write event fields into a FlatBufferBuilder, each at a fixed slot number
 * with default 0; startEvent passes 9, one more than the highest slot used by the add methods (0
 * through 8), and endEvent returns the int from builder.p().
 */
package app.trace.builder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class EventBuilder extends Table {
    /**
     * The long is cast to int, keeping only the low 32 bits: 4294967297L is stored as 1.
     */
    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        builder.f(3, (int) timestamp, 0);
    }

    public static void addName(FlatBufferBuilder builder, int nameOffset) {
        builder.m(0, nameOffset, 0);
    }

    public static void addHost(FlatBufferBuilder builder, int hostOffset) {
        builder.m(4, hostOffset, 0);
    }

    /**
     * Same truncation as addTimestamp; durations past the int range wrap.
     */
    public static void addDuration(FlatBufferBuilder builder, long duration) {
        builder.f(8, (int) duration, 0);
    }

    public static void addRegion(FlatBufferBuilder builder, int region) {
        builder.j(1, region, 0);
    }

    public static void addZone(FlatBufferBuilder builder, int zone) {
        builder.j(7, zone, 0);
    }

    public static void addLevel(FlatBufferBuilder builder, int level) {
        builder.j(5, level, 0);
    }

    public static void addTag(FlatBufferBuilder builder, int tag) {
        // The int is cast to short, so 70000 is stored as 4464; a value equal to the default 0 may
        // be left out by FlatBufferBuilder unless defaults are forced.
        builder.addShort(2, (short) tag, 0);
    }

    public static void addCount(FlatBufferBuilder builder, int count) {
        builder.j(6, count, 0);
    }

    public static int endEvent(FlatBufferBuilder builder) {
        return builder.p();
    }

    public static void startEvent(FlatBufferBuilder builder) {
        builder.I(9);
    }
}
