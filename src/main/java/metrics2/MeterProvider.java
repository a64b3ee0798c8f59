/*
 * Thread-safe source of counter and gauge builders, each requested by name.
 */
package metrics2;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface MeterProvider {

    CounterBuilder counterBuilder(String name);

    GaugeBuilder gaugeBuilder(String name);
}
