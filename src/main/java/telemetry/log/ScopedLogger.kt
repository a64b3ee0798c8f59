package telemetry.log

import io.opentelemetry.api.logs.Severity
import io.opentelemetry.api.common.Attributes as c_2
import io.opentelemetry.api.logs.LogRecordBuilder as d_2
import io.opentelemetry.context.Context
import io.opentelemetry.sdk.logs.SdkLoggerProvider as o_2
import java.util.concurrent.TimeUnit

class ScopedLogger(
    private val provider: o_2,
    private val instrumentationName: String
) {
    private val otelLogger = provider.get(instrumentationName)

    /**
     * Logger resolved once for instrumentationName; a fresh record builder is created for every emit.
     */
    private val logger: d_2
        get() = otelLogger.logRecordBuilder()

    fun info(body: String, attributes: c_2) {
        emitLog(body, Severity.INFO, attributes)
    }

    private fun emitLog(body: String, severity: Severity, attributes: c_2) {
        // Stamped with wall-clock milliseconds at call time. The severity is also sent as its name
        // string.
        logger.setTimestamp(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
            .setSeverity(severity)
            .setContext(Context.current())
            .setSeverityText(severity.name)
            .setAllAttributes(attributes)
            .setBody(body)
            .emit()
    }
}
