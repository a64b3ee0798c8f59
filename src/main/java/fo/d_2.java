/*
 * Interface for getting meters, tracers and their builders by name, plus the providers and
 * propagators behind them.
 */
package fo;

import io.i_2;
import io.j_2;
import io.l_2;

import jo.p_2;
import jo.q_2;
import jo.s_2;

public interface d_2 {
    i_2 getMeter(String name);

    l_2 getMeterProvider();

    mo.b_2 getPropagators();

    p_2 getTracer(String name);

    p_2 getTracer(String name, String version);

    s_2 getTracerProvider();

    j_2 meterBuilder(String name);

    q_2 tracerBuilder(String name);
}
