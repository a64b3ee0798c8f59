/*
 * Package-private shared implementation of d_2, reached through a() or c_2.f(). It stores the
 * propagators from mo.a_2.b() passed in once, while the meter and tracer providers are fetched
 * from k_2.b() and r_2.b() on every call. The name-based getters and builders delegate to c_2,
 * which calls back into those provider getters.
 */
package fo;

import io.i_2;
import io.j_2;
import io.k_2;
import io.l_2;

import javax.annotation.concurrent.ThreadSafe;

import jo.p_2;
import jo.q_2;
import jo.r_2;
import jo.s_2;

@ThreadSafe
final class a_2 implements d_2 {

    /**
     * Created eagerly when the class loads; a() returns this same instance.
     */
    private static final d_2 c = new a_2(mo.a_2.b());

    private final mo.b_2 b;

    a_2(mo.b_2 propagators) {
        this.b = propagators;
    }

    static d_2 a() {
        return c;
    }

    @Override
    public l_2 getMeterProvider() {
        return k_2.b();
    }

    @Override
    public mo.b_2 getPropagators() {
        return b;
    }

    @Override
    public s_2 getTracerProvider() {
        return r_2.b();
    }

    @Override
    public i_2 getMeter(String name) {
        return c_2.a(this, name);
    }

    @Override
    public p_2 getTracer(String name) {
        return c_2.b(this, name);
    }

    @Override
    public p_2 getTracer(String name, String version) {
        return c_2.c(this, name, version);
    }

    @Override
    public j_2 meterBuilder(String name) {
        return c_2.d(this, name);
    }

    @Override
    public q_2 tracerBuilder(String name) {
        return c_2.e(this, name);
    }
}
