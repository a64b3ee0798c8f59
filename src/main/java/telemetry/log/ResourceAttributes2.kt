package telemetry.log

import app.telemetry.TelemetryBusinessHolder
import vm.c_2

object ResourceAttributes2 {
    /**
     * Built once on first access of this object. Later changes in TelemetryBusinessHolder are
     * never picked up.
     */
    private val ATTRIBUTES: c_2 =
        io.opentelemetry.api.common.e_2.a()
            .put("verName", TelemetryBusinessHolder.versionName)
            .put("qimei36", TelemetryBusinessHolder.qimei36)
            .put("userId", TelemetryBusinessHolder.businessName)
            .build()

    fun getAttributes(): c_2 {
        return ATTRIBUTES
    }
}
