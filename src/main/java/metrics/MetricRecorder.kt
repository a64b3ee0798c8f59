/*
 * Records long counter values under one meter name, using an instrumentation scope taken from the
 * given provider.
 */
package metrics

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.metrics.LongCounterBuilder
import io.opentelemetry.api.metrics.MeterProvider

class MetricRecorder(provider: MeterProvider, instrumentationName: String, meterName: String) {
    private var meter: LongCounterBuilder = provider.meterBuilder(instrumentationName)
        .build().counterBuilder(meterName)

    private fun checkAttributes(attributes: Attributes) {
        val verName = attributes.get(AttributeKey.stringKey("verName"))
        if(verName != null){
            val errCode = attributes.get(AttributeKey.stringKey("errCode"))
        }
    }

    fun recordMetric(value: Long, desc: String, attributes: Attributes){
        checkAttributes(attributes)
        // Each call sets the description on the shared builder, builds a counter from it and adds
        // value with the given attributes.
        meter.setDescription(desc).build().add(value, attributes)
    }
}
