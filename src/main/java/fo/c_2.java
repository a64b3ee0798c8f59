/*
 * Static helpers that carry out d_2's shortcut methods: each gets the meter or tracer provider
 * from the given d_2 and asks it for a meter, tracer or builder by name, and version where given.
 */
package fo;

import io.i_2;
import io.j_2;

import jo.p_2;
import jo.q_2;

public final class c_2 {
    public static i_2 a(d_2 telemetry, String name) {
        return telemetry.getMeterProvider()
                .get(name);
    }

    public static p_2 b(d_2 telemetry, String name) {
        return telemetry.getTracerProvider()
                .get(name);
    }

    public static p_2 c(d_2 telemetry, String name, String version) {
        return telemetry.getTracerProvider()
                .c(name, version);
    }

    public static j_2 d(d_2 telemetry, String name) {
        return telemetry.getMeterProvider()
                .meterBuilder(name);
    }

    public static q_2 e(d_2 telemetry, String name) {
        return telemetry.getTracerProvider()
                .tracerBuilder(name);
    }

    /**
     * Returns the shared a_2 instance, the same object a_2.a() gives.
     */
    public static d_2 f() {
        return a_2.a();
    }
}
