package telemetry.log

import io.opentelemetry.api.logs.Severity
import vm.c_2
import wm.d_2
import zn.o_2
import java.util.concurrent.TimeUnit

class ScopedLogger(
    private val provider: o_2,
    private val instrumentationName: String
) {
    /**
     * Resolved once for instrumentationName and reused for every emit.
     */
    private val logger: d_2 = provider.g(instrumentationName).a()

    fun info(body: String, attributes: c_2) {
        emitLog(body, Severity.INFO, attributes)
    }

    private fun emitLog(body: String, severity: Severity, attributes: c_2) {
        // Stamped with wall-clock milliseconds at call time. The severity is also sent as its name
        // string.
        logger.d(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
            .a(severity)
            .g(io.opentelemetry.context.b_2.a())
            .f(severity.name)
            .b(attributes)
            .c(body)
            .emit()
    }
}
