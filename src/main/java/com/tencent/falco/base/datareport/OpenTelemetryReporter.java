/*
 * Reports network-monitoring metrics through OpenTelemetry. The constructor wires an OTLP
 * HTTP/JSON exporter, a meter provider tagged with a tenant resource, and a reader that exports on
 * a fixed interval, then creates two long counters from one meter. netCommonReport and
 * netCostTimeReport add values to those counters with cmd and error attributes, and onDestroy
 * shuts the reader down. On API level 23 or lower every method returns at once, so the fields stay
 * null and nothing is recorded or exported.
 */
package com.tencent.falco.base.datareport;

import android.os.Build;

import com.tencent.opentelemetry.api.common.Attributes;
import com.tencent.opentelemetry.api.common.AttributesBuilder;
import com.tencent.opentelemetry.api.metrics.LongCounter;
import com.tencent.opentelemetry.api.metrics.Meter;
import com.tencent.opentelemetry.otlp.metrics.OtlpHttpJsonMetricExporter;
import com.tencent.opentelemetry.sdk.metrics.SdkMeterProvider;
import com.tencent.opentelemetry.sdk.metrics.export.IntervalMetricReader;
import com.tencent.opentelemetry.sdk.resources.Resource;

import f.d.c.a.c.c_2;
import f.d.c.a.c.d_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OpenTelemetryReporter {

    private static final String ILIVE_TENANT_ID = "ilive";

    /**
     * Export period in milliseconds handed to the reader, so accumulated counter values are pushed
     * about every 5 seconds.
     */
    private static final long METRIC_READER_INTERVAL = 5000;
    private static final String NET_MONITOR_METER_NAME = "ilive_net_monitor_meter";
    private static final String NET_MONITOR_METER_VERSION = "0.0.1";
    private static final String NET_MONITOR_COUNTER_NAME = "ilive_net_monitor_counter";
    private static final String NET_MONITOR_COUNTER_DESC = "直播中台网络监控的Counter";
    private static final String NET_MONITOR_COST_TIME_COUNTER_NAME = "ilive_net_cost_time_monitor_counter";
    private static final String NET_MONITOR_COST_TIME_COUNTER_DESC = "直播中台网络请求耗时的Counter";

    private static final String CMD = "cmd";
    private static final String ERROR_CODE = "error_code";
    private static final String ERROR_MESSAGE = "error_message";

    private IntervalMetricReader intervalMetricReader;
    private LongCounter netRequestCounter;
    private LongCounter netCostTimeCounter;

    public OpenTelemetryReporter() {
        // Returning here leaves the reader and both counters null; each later method repeats the
        // same version check before touching them.
        if (androidVersionInvalid()) {
            return;
        }
        String url = "https://metrics-collector.example/v1/metrics";
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Tps-TenantID", ILIVE_TENANT_ID);
        OtlpHttpJsonMetricExporter metricExporter = new OtlpHttpJsonMetricExporter(url, headers);
        AttributesBuilder attributesBuilder = d_2.a();
        attributesBuilder.put("tps.tenant.id", ILIVE_TENANT_ID);
        // The tenant id is attached both as a request header on the exporter and as a resource
        // attribute on every exported metric.
        Resource resource = Resource.create(attributesBuilder.build());
        SdkMeterProvider sdkMeterProvider =
                SdkMeterProvider.builder()
                        .setResource(Resource.getDefault().merge(resource))
                        .build();
        // buildAndStart begins periodic export immediately and keeps running until onDestroy calls
        // shutdown.
        intervalMetricReader =
                IntervalMetricReader.builder()
                        .setMetricExporter(metricExporter)
                        .setMetricProducers(Collections.singleton(sdkMeterProvider))
                        .setExportIntervalMillis(METRIC_READER_INTERVAL)
                        .buildAndStart();
        Meter meter = sdkMeterProvider.meterBuilder(NET_MONITOR_METER_NAME)
                .setInstrumentationVersion(NET_MONITOR_METER_VERSION)
                .build();
        netRequestCounter = meter.counterBuilder(NET_MONITOR_COUNTER_NAME)
                .setDescription(NET_MONITOR_COUNTER_DESC).build();
        netCostTimeCounter = meter.counterBuilder(NET_MONITOR_COST_TIME_COUNTER_NAME)
                .setDescription(NET_MONITOR_COST_TIME_COUNTER_DESC).build();

    }

    /**
     * True for SDK_INT of 23 or below, for example 23 skips all reporting while 24 reports.
     */
    private boolean androidVersionInvalid() {
        return Build.VERSION.SDK_INT <= 23;
    }

    /**
     * errorCodeNum is the amount added to the counter, not an attribute; the counter keeps a
     * separate running total for each distinct combination of cmd, error_code and error_message.
     */
    public void netCommonReport(String cmd, int errorCodeNum, String errorCode, String errorMessage) {
        if (androidVersionInvalid()) {
            return;
        }
        if (netRequestCounter != null) {
            Attributes commonProperties = d_2.e(
                    c_2.h(CMD), cmd,
                    c_2.h(ERROR_CODE), errorCode,
                    c_2.h(ERROR_MESSAGE), errorMessage);
            netRequestCounter.add(errorCodeNum, commonProperties);
        }
    }

    /**
     * costTime is added as the increment, so the counter holds the summed cost per cmd rather than
     * individual samples.
     */
    public void netCostTimeReport(String cmd, long costTime) {
        if (androidVersionInvalid()) {
            return;
        }
        if (netRequestCounter != null) {
            Attributes commonProperties = d_2.c(c_2.h(CMD), cmd);
            netCostTimeCounter.add(costTime, commonProperties);
        }
    }

    /**
     * Stopping the reader ends the periodic export; counters can still be called afterwards but
     * nothing further is exported.
     */
    public void onDestroy(){
        if (androidVersionInvalid()) {
            return;
        }
        if (intervalMetricReader != null) {
            intervalMetricReader.shutdown();
        }
    }
}
