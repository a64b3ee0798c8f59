package metrics

import do_.n_2
import io.opentelemetry.sdk.metrics.p_2
import java.util.concurrent.TimeUnit
import mn.a_2
import mo.c_2
import metrics2.l_2

/**
 * Each instance builds one meterProvider whose exporter posts to HTTP_METRICS_URL. TIMEOUT is in
 * milliseconds, so 10000 is 10 s.
 */
internal class MetricsReporter(
    resource: c_2,
) {
    companion object {
        private const val HTTP_METRICS_URL = "https://metrics.example/v1/metrics"
        private const val TIMEOUT = 10000L
    }

    private var meterProvider: l_2

    init {
        // 配置指标导出器
        val spanExporter = n_2
            .h(a_2.f()
                .b(do_.c_2.d())
                .c(HTTP_METRICS_URL).a())
            .b(TIMEOUT, TimeUnit.MILLISECONDS).a()

        // 创建 meter provider
        this.meterProvider = p_2.f()
            .c(resource)
            .b(spanExporter).a()
    }


    /**
     * 获取 Meter 并创建 [MetricRecorder] 实例
     */
    fun createMeter(instrumentationName: String, meterName: String): MetricRecorder {
        // Every recorder returned here shares this instance's meterProvider.
        return MetricRecorder(meterProvider, instrumentationName, meterName)
    }

}
