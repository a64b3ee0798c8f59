/*
 * Builds an OpenTelemetry SDK meter provider that pushes cumulative metrics over OTLP HTTP, tagged
 * with the given resource. It hands out MetricRecorder instances, and all of them share that
 * provider.
 */
package metrics

import io.opentelemetry.exporter.otlp.http.metrics.OtlpHttpMetricExporter
import io.opentelemetry.sdk.metrics.SdkMeterProvider
import io.opentelemetry.sdk.metrics.export.AggregationTemporalitySelector
import io.opentelemetry.sdk.metrics.export.PeriodicMetricReader
import java.util.concurrent.TimeUnit
import io.opentelemetry.api.metrics.MeterProvider
import io.opentelemetry.sdk.resources.Resource

class MetricsReporter(
    resource: Resource,
) {
    companion object {
        private const val HTTP_METRICS_URL = "https://metrics.example/v1/metrics"
        private const val TIMEOUT = 10000L
    }

    private var meterProvider: MeterProvider

    /**
     * The periodic reader collects and exports every TIMEOUT milliseconds (ten seconds).
     * Cumulative temporality means each export carries running totals since start rather than
     * deltas.
     */
    init {
        // 配置指标导出器
        val spanExporter = PeriodicMetricReader
            .builder(OtlpHttpMetricExporter.builder()
                .setAggregationTemporalitySelector(AggregationTemporalitySelector.alwaysCumulative())
                .setEndpoint(HTTP_METRICS_URL).build())
            .setInterval(TIMEOUT, TimeUnit.MILLISECONDS).build()

        // 创建 meter provider
        this.meterProvider = SdkMeterProvider.builder()
            .setResource(resource)
            .registerMetricReader(spanExporter).build()
    }


    /**
     * 获取 Meter 并创建 [MetricRecorder] 实例
     */
    fun createMeter(instrumentationName: String, meterName: String): MetricRecorder {
        // Recorders created here share one provider and therefore one export schedule.
        return MetricRecorder(meterProvider, instrumentationName, meterName)
    }

}
