package app.tracing

import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import io.opentelemetry.context.propagation.ContextPropagators
import io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.resources.Resource
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor
import io.opentelemetry.sdk.trace.samplers.Sampler

/**
 * Sets up span export, sampling and propagation when constructed, and registers the built SDK as
 * the global OpenTelemetry, from which tracers are obtained.
 */
class TracingInitializer(resource: Resource) {

    init {

        val spanExporter = OtlpHttpSpanExporter.builder()
            .setEndpoint("https://telemetry.example/v1/traces")
            .setCompression("gzip")
            .build()

        // Ratio 1.0: every trace is sampled
        val sampler = Sampler.traceIdRatioBased(1.0)
        val tracerProvider: SdkTracerProvider = SdkTracerProvider.builder()
            .addSpanProcessor(BatchSpanProcessor.builder(spanExporter).build())
            .setResource(resource)
            .setSampler(sampler)
            .build()


        // Context propagators let trace context cross process boundaries through text carriers
        // such as headers.
        OpenTelemetrySdk.builder()
            .setTracerProvider(tracerProvider)
            .setPropagators(ContextPropagators.create(W3CTraceContextPropagator.getInstance()))
            .buildAndRegisterGlobal()
    }
}
