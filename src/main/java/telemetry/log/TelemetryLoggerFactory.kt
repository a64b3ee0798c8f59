package telemetry.log

import io.opentelemetry.exporter.otlp.http.logs.OtlpHttpLogRecordExporter
import io.opentelemetry.sdk.logs.export.BatchLogRecordProcessor
import io.opentelemetry.sdk.logs.SdkLoggerProvider as o_2
import io.opentelemetry.sdk.resources.Resource as c_2
import java.util.concurrent.TimeUnit

class TelemetryLoggerFactory(resource: c_2) {
    private val loggerProvider: o_2

    /**
     * Built once per factory. Every ScopedLogger from getLogger shares this one provider.
     */
    init {
        val exporter = OtlpHttpLogRecordExporter.builder()
            .setEndpoint("https://collector.example/v1/logs")
            .setCompression("gzip")
            .build()
        val processor = BatchLogRecordProcessor.builder(exporter)
            .setScheduleDelay(10000, TimeUnit.MILLISECONDS)
            .build()
        loggerProvider = o_2.builder()
            .setResource(resource)
            .addLogRecordProcessor(processor)
            .build()
    }

    fun getLogger(instrumentationName: String): ScopedLogger {
        return ScopedLogger(loggerProvider, instrumentationName)
    }
}
