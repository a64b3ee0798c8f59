/*
 * Builds one SdkLoggerProvider per factory. The provider tags records with the given resource and
 * sends them through a gzip-compressing OTLP HTTP exporter behind a batch processor. Each
 * getLogger call returns a new ScopedLogger on the shared provider.
 */
package telemetry.log

import io.opentelemetry.exporter.otlp.http.logs.OtlpHttpLogRecordExporter
import io.opentelemetry.sdk.logs.export.BatchLogRecordProcessor
import io.opentelemetry.sdk.logs.SdkLoggerProvider
import io.opentelemetry.sdk.resources.Resource
import java.util.concurrent.TimeUnit

class TelemetryLoggerFactory(resource: Resource) {
    private val loggerProvider: SdkLoggerProvider

    init {
        val exporter = OtlpHttpLogRecordExporter.builder()
            .setEndpoint("https://collector.example/v1/logs")
            .setCompression("gzip")
            .build()
        // Records are buffered and exported in batches. The scheduled delay is 10000 ms, which is
        // 10 s.
        val processor = BatchLogRecordProcessor.builder(exporter)
            .setScheduleDelay(10000, TimeUnit.MILLISECONDS)
            .build()
        loggerProvider = SdkLoggerProvider.builder()
            .setResource(resource)
            .addLogRecordProcessor(processor)
            .build()
    }

    fun getLogger(instrumentationName: String): ScopedLogger {
        return ScopedLogger(loggerProvider, instrumentationName)
    }
}
