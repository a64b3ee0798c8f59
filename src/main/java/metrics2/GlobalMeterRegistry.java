/*
 * Singleton registry that returns the same no-op meter builder for every name. As a result, get
 * resolves through MeterRegistries.getMeter to the NoopMeterProvider singleton.
 */
package metrics2;

class GlobalMeterRegistry implements MeterRegistry {
    private static final GlobalMeterRegistry
            INSTANCE = new GlobalMeterRegistry();
    private static final MeterBuilder
            NOOP_METER_BUILDER = new NoopMeterBuilder();

    private GlobalMeterRegistry() {
    }

    static MeterRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The instrument name is ignored, and every caller shares one builder.
     */
    @Override
    public MeterBuilder meterBuilder(String instrumentName) {
        return NOOP_METER_BUILDER;
    }

    @Override
    public MeterProvider get(String name) {
        return MeterRegistries.getMeter(this, name);
    }

    private static class NoopMeterBuilder implements MeterBuilder {
        @Override
        public MeterProvider build() {
            return NoopMeterProvider.getInstance();
        }

    }
}
