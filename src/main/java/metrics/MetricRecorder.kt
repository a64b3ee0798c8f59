package metrics

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes as c_2
import io.opentelemetry.api.metrics.LongCounterBuilder as g_2
import io.opentelemetry.api.metrics.MeterProvider as l_2

/**
 * meter is built once per recorder from instrumentationName and meterName. recordMetric reuses it
 * for every value.
 */
class MetricRecorder(provider: l_2, instrumentationName: String, meterName: String) {
    private var meter: g_2 = provider.meterBuilder(instrumentationName)
        .build().counterBuilder(meterName)

    private fun checkAttributes(attributes: c_2) {
        val verName = attributes.get(AttributeKey.stringKey("verName"))
        if(verName != null){
            val errCode = attributes.get(AttributeKey.stringKey("errCode"))
        }
    }

    fun recordMetric(value: Long, desc: String, attributes: c_2){
        checkAttributes(attributes)
        meter.setDescription(desc).build().add(value, attributes)
    }
}
