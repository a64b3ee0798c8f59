/*
 * Thread-safe provider in which every instrument is a shared no-op. counterBuilder and
 * gaugeBuilder ignore the name, builder setters return the same builder, and counters build a
 * recorder that discards values. Gauges build a handle whose close does nothing. Loading the class
 * runs a chain of static initializers in nested classes that create and discard extra instances.
 */
package metrics2;

import common.MetricAttributes;

import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
class NoopMeterProvider implements MeterProvider {
    private static final MeterProvider INSTANCE = new NoopMeterProvider();
    /**
     * Initializing this field first loads NoopCounterBuilder, whose static block creates its
     * recorder, a timer and NoopScopeInit.
     */
    private static final CounterBuilder NOOP_COUNTER_BUILDER = new NoopMeterProvider.NoopCounterBuilder();
    private static final GaugeBuilder NOOP_GAUGE_BUILDER;

    // Instances below are created only for their class initialization and then discarded.
    static {
        // The first instance of each nested class runs that class's static initializer. These
        // lines therefore trigger, in order, NoopInit, NoopRecorderInit and then NoopGaugeBuilder,
        // whose instance is stored.
        new NoopMeterProvider.NoopInit();
        new NoopMeterProvider.NoopRecorderInit();
        NOOP_GAUGE_BUILDER = new NoopMeterProvider.NoopGaugeBuilder();
        new Scope() {
            @Override
            public void close() {
                // this has the anonymous Scope type here, so the Scope overload of
                // ScopeCloser.close is chosen, and it does nothing.
                ScopeCloser.close(this);
            }
        };
        new NoopMeterProvider.NoopCallback();
        new NoopMeterProvider.NoopCallbackRegister();
    }

    private NoopMeterProvider() {
    }

    static MeterProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public CounterBuilder counterBuilder(String name) {
        // Every caller receives the same builder.
        return NOOP_COUNTER_BUILDER;
    }

    @Override
    public GaugeBuilder gaugeBuilder(String name) {
        return NOOP_GAUGE_BUILDER;
    }

    private static class NoopInit {
        static {
            // Creates an anonymous NoopInitHolder subclass and a gauge whose close forwards to the
            // empty GaugeCloser, then loads NoopGaugeInit.
            new NoopMeterProvider.NoopInitHolder() {
            };
            new CloseableGauge() {
                @Override
                public void close() {
                    GaugeCloser.close(this);
                }
            };
            new NoopMeterProvider.NoopGaugeInit();
        }

        NoopInit() {
        }
    }

    private static class NoopRecorderInit {
        static {
            new NoopMeterProvider.NoopRecorder();
            new NoopMeterProvider.NoopMeterInit();
        }

        NoopRecorderInit() {
        }
    }

    private static class NoopGaugeBuilder implements GaugeBuilder {
        private static final DoubleGaugeBuilder NOOP_DOUBLE_GAUGE_BUILDER;

        static {
            // Runs before NOOP_DOUBLE_GAUGE_BUILDER is set; the provider object made here is
            // discarded.
            new CloseableProvider() {
                @Override
                public void close() {
                    ProviderCloser.close(this);
                }
            };
            NOOP_DOUBLE_GAUGE_BUILDER = new NoopMeterProvider.NoopDoubleGaugeBuilder();
        }

        private NoopGaugeBuilder() {
        }

        @Override
        public DoubleGaugeBuilder toDoubleGaugeBuilder() {
            return NOOP_DOUBLE_GAUGE_BUILDER;
        }
    }

    private static class NoopCallback {
        NoopCallback() {
        }
    }

    private static class NoopDoubleGaugeBuilder implements DoubleGaugeBuilder {
        /**
         * One handle shared by all gauges. Its close forwards to HandleCloser's empty body, so
         * closing has no effect however often it is called.
         */
        private static final ObservableHandle NOOP_HANDLE = new ObservableHandle() {
            @Override
            public void close() {
                HandleCloser.close(this);
            }
        };

        private NoopDoubleGaugeBuilder() {
        }

        @Override
        public ObservableHandle buildWithCallback(Consumer<ObservableCallback> callback) {
            // The callback is neither stored nor invoked, so no value is observed.
            return NOOP_HANDLE;
        }

        @Override
        public DoubleGaugeBuilder setUnit(String unit) {
            return this;
        }

        @Override
        public DoubleGaugeBuilder setDescription(String description) {
            return this;
        }
    }

    private static class NoopMeterInit {
        static {
            // Runs when NoopRecorderInit first creates a NoopMeterInit.
            new NoopMeterProvider.NoopMeterLoader();
        }

        NoopMeterInit() {
        }
    }

    private static class NoopMeterLoader {
        NoopMeterLoader() {
        }
    }

    private static class NoopRecorder {
        NoopRecorder() {
        }
    }

    private static class NoopGaugeInit {
        static {
            new NoopMeterProvider.NoopBuilderHolder() {
            };
            new CloseableRecorder() {
                @Override
                public void close() {
                    RecorderCloser.close(this);
                }
            };
        }
    }

    private static class NoopBuilderHolder {
        NoopBuilderHolder() {
        }
    }

    private static class NoopInitHolder {
        NoopInitHolder() {
        }
    }

    private static class NoopCallbackRegister implements ObservableCallback {
        NoopCallbackRegister() {
        }

        @Override
        public void observe(long value, MetricAttributes attributes) {
        }
    }

    private static class NoopScopeInit {
        static {
            new NoopMeterProvider.NoopScopeHolder();
            new CloseableScope() {
                @Override
                public void close() {
                    // this is typed as CloseableScope here, so the CloseableScope overload of
                    // ScopeCloser.close is chosen; that overload is empty too.
                    ScopeCloser.close(this);
                }
            };
        }

        NoopScopeInit() {
        }
    }

    private static class NoopScopeHolder {
        NoopScopeHolder() {
        }
    }

    private static class NoopRecorderImpl implements Recorder {
        NoopRecorderImpl() {
        }

        @Override
        public void record(long value, MetricAttributes attributes) {
        }
    }

    private static class NoopCounterBuilder implements CounterBuilder {
        /**
         * Created before the static block below, so build returns it once the class is loaded.
         */
        private static final Recorder NOOP_RECORDER = new NoopMeterProvider.NoopRecorderImpl();

        static {
            new CloseableTimer() {
                @Override
                public void close() {
                    TimerCloser.close(this);
                }
            };
            new NoopMeterProvider.NoopScopeInit();
        }

        private NoopCounterBuilder() {
        }

        @Override
        public Recorder build() {
            // Every counter shares this recorder, whose record ignores its arguments.
            return NOOP_RECORDER;
        }

        @Override
        public CounterBuilder setUnit(String unit) {
            // Setters discard their argument and return this shared builder, so chained calls keep
            // working.
            return this;
        }

        @Override
        public CounterBuilder setDescription(String description) {
            return this;
        }
    }
}
