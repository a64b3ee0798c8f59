/*
 * Builds one Attributes set the first time the object is used, from TelemetryBusinessHolder
 * values. getAttributes returns that same instance every time, so later changes to those values
 * are not picked up.
 */
package telemetry.log

import app.telemetry.TelemetryBusinessHolder
import io.opentelemetry.api.common.Attributes

object ResourceAttributes2 {
    private val ATTRIBUTES: Attributes =
        Attributes.builder()
            .put("verName", TelemetryBusinessHolder.getVersionName())
            .put("qimei36", TelemetryBusinessHolder.getQimei36())
            .put("userId", TelemetryBusinessHolder.getBusinessName())
            .build()

    fun getAttributes(): Attributes {
        return ATTRIBUTES
    }
}
