package app.tracing

import context.ContextPropagatorsFactory
import exporter.HttpSpanExporterBuilder
import io.opentelemetry.sdk.trace.j_2
import io.opentelemetry.sdk.trace.samplers.e_2
import processor.SpanProcessorFactory
import propagation.TextMapPropagatorFactory
import resource.TelemetryResource
import sdk.OpenTelemetrySdkBuilder

/**
 * Sets up span export, sampling and propagation when constructed; the object returned by the final
 * build() is not kept here.
 */
class TracingInitializer(resource: TelemetryResource) {

    init {

        val spanExporter = HttpSpanExporterBuilder.builder()
            .setEndpoint("https://telemetry.example/v1/traces")
            .setCompression("gzip")
            .build()

        // Ratio 1.0: every trace is sampled
        val sampler = e_2.e(1.0)
        val tracerProvider: j_2 = j_2.f()
            .a(SpanProcessorFactory.builder(spanExporter).build())
            .c(resource)
            .d(sampler)
            .b()


        // Context propagators let trace context cross process boundaries through text carriers
        // such as headers.
        OpenTelemetrySdkBuilder.builder()
            .setTracerProvider(tracerProvider)
            .setPropagators(ContextPropagatorsFactory.create(TextMapPropagatorFactory.getInstance()))
            .build()
    }
}
