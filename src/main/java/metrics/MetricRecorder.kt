package metrics

import vm.a_2
import vm.c_2
import metrics2.g_2
import metrics2.l_2

/**
 * meter is built once per recorder from instrumentationName and meterName. recordMetric reuses it
 * for every value.
 */
class MetricRecorder(provider: l_2, instrumentationName: String, meterName: String) {
    private var meter: g_2 = provider.meterBuilder(instrumentationName)
        .build().a(meterName)

    private fun checkAttributes(attributes: c_2) {
        val verName = attributes.get(a_2.e("verName"))
        if(verName != null){
            val errCode = attributes.get(a_2.e("errCode"))
        }
    }

    fun recordMetric(value: Long, desc: String, attributes: c_2){
        checkAttributes(attributes)
        meter.setDescription(desc).build().a(value, attributes)
    }
}
