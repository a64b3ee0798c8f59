/*
 * Wraps an OpenTelemetry logger for one instrumentation name from the given provider. info
 * forwards to emitLog, which stamps each record with the current wall-clock time, severity,
 * current context and attributes before emitting it.
 */
package telemetry.log

import io.opentelemetry.api.logs.Severity
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.logs.LogRecordBuilder
import io.opentelemetry.context.Context
import io.opentelemetry.sdk.logs.SdkLoggerProvider
import java.util.concurrent.TimeUnit

class ScopedLogger(
    private val provider: SdkLoggerProvider,
    private val instrumentationName: String
) {
    private val otelLogger = provider.get(instrumentationName)

    /**
     * Logger resolved once for instrumentationName; a fresh record builder is created for every emit.
     */
    private val logger: LogRecordBuilder
        get() = otelLogger.logRecordBuilder()

    fun info(body: String, attributes: Attributes) {
        emitLog(body, Severity.INFO, attributes)
    }

    /**
     * The severity text is the enum name, so info records carry "INFO".
     */
    private fun emitLog(body: String, severity: Severity, attributes: Attributes) {
        logger.setTimestamp(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
            .setSeverity(severity)
            .setContext(Context.current())
            .setSeverityText(severity.name)
            .setAllAttributes(attributes)
            .setBody(body)
            .emit()
    }
}
