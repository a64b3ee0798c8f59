/*
 * Implements OpenTelemetryApi by passing each provider, meter, tracer and builder lookup straight
 * to GlobalTelemetry, so an instance holds no state of its own. Instances come from
 * GalileoSdkBuilder.build, which builds a TelemetrySdk from its providers before returning one.
 */
package com.tencent.galileo.sdk;

import telemetry.GlobalTelemetry;
import telemetry.OpenTelemetryApi;

import io.Meter;
import io.MeterBuilder;
import io.MeterProvider;

import propagation.ContextPropagators;

import tracing.Tracer;
import tracing.TracerBuilder;
import tracing.TracerProvider;

public class GalileoSdk implements OpenTelemetryApi {

    /**
     * Package-private, so code outside this package gets instances only through builder() and
     * GalileoSdkBuilder.build.
     */
    GalileoSdk() {

    }

    public static GalileoSdkBuilder builder() {
        return new GalileoSdkBuilder();
    }

    @Override
    public MeterProvider getMeterProvider() {
        return GlobalTelemetry.meterProvider();
    }

    @Override
    public ContextPropagators getPropagators() {
        return GlobalTelemetry.propagators();
    }

    @Override
    public TracerProvider getTracerProvider() {
        return GlobalTelemetry.tracerProvider();
    }

    @Override
    public Meter getMeter(String name) {
        return GlobalTelemetry.meter(name);
    }

    @Override
    public Tracer getTracer(String name) {
        return GlobalTelemetry.tracer(name);
    }

    @Override
    public MeterBuilder meterBuilder(String name) {
        return GlobalTelemetry.meterBuilder(name);
    }

    @Override
    public TracerBuilder tracerBuilder(String name) {
        return GlobalTelemetry.tracerBuilder(name);
    }

    /**
     * Overload that passes an instrumentation version along with the name.
     */
    @Override
    public Tracer getTracer(String name, String version) {
        return GlobalTelemetry.tracer(name, version);
    }
}
