/*
 * Thread-safe registry that yields meter providers by name or meter builders.
 */
package metrics2;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface MeterRegistry {

    MeterProvider get(String name);

    MeterBuilder meterBuilder(String instrumentName);
}
