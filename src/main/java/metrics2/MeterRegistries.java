/*
 * Static helpers: getMeter asks a registry for a builder under the scope name and builds it, and
 * getGlobalRegistry returns the global singleton.
 */
package metrics2;

public final class MeterRegistries {

    public static MeterProvider getMeter(MeterRegistry meterRegistry, String instrumentationScopeName) {
        MeterBuilder builder = meterRegistry.meterBuilder(instrumentationScopeName);
        return builder.build();
    }

    public static MeterRegistry getGlobalRegistry() {
        return GlobalMeterRegistry.getInstance();
    }
}
