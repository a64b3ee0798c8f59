package telemetry.log

import mo.c_2
import zn.o_2
import java.util.concurrent.TimeUnit

class TelemetryLoggerFactory(resource: c_2) {
    private val loggerProvider: o_2

    /**
     * Built once per factory. Every ScopedLogger from getLogger shares this one provider.
     */
    init {
        val exporter = ln.a_2.c()
            .c("https://collector.example/v1/logs")
            .b("gzip")
            .a()
        val processor = ao.a_2.h(exporter)
            .b(10000, TimeUnit.MILLISECONDS)
            .a()
        loggerProvider = o_2.f()
            .c(resource)
            .a(processor)
            .b()
    }

    fun getLogger(instrumentationName: String): ScopedLogger {
        return ScopedLogger(loggerProvider, instrumentationName)
    }
}
