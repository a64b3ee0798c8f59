/*
 * Collects identity and export settings through chained setters; build then checks platform, app
 * and server with Preconditions.e and constructs the trace, log and metric providers in that
 * order. Each provider gets its own resource and an exporter aimed at the endpoint plus
 * /v1/traces, /v1/logs or /v1/metrics, with a five-second timeout. The three providers and a
 * TraceContextPropagator are combined into a TelemetrySdk, and a GalileoSdk is returned. All
 * shared state lives in the builder's fields, and initTraceResource may write serviceName back
 * into them.
 */
package com.tencent.galileo.sdk;

import com.google.common.base.Preconditions;
import com.tencent.galileo.sdk.semconv.ResourceAttributes;

import logs.LogRegistry;

import io.opentelemetry.sdk.metrics.SdkMeterProvider;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.samplers.Sampler;
import io.opentelemetry.sdk.trace.samplers.e_2;

import j$.time.Duration;

import java.io.InputStream;
import java.util.Properties;

import logexporter.LogExporter;

import logprocessor.BatchLogProcessor;

import logsdk.LogProvider;

import metricexport.MetricSelector;
import metricexport.PeriodicReader;

import metricexporter.MetricExporter;

import org.apache.commons.lang3.StringUtils;

import propagation.Propagators;

import resources.Resource;
import resources.ResourceBuilder;

import sdk.TelemetrySdk;

import spanexporter.SpanExporter;

import spanprocessor.BatchSpanProcessor;

import tracecontext.TraceContextPropagator;

/**
 * Setters return this for chaining and validate nothing; only platform, app and server are
 * checked, and only inside build.
 */
public class GalileoSdkBuilder {

    /**
     * 命名空间
     */
    private String namespace = Constant.DEFAULT_NAMESPACE;

    /**
     * 环境
     */
    private String envName = Constant.DEFAULT_ENV;

    /**
     * 实例ID
     */
    private String instance = "";

    /**
     * 地域
     */
    private String region = "";

    /**
     * 集群ID
     */
    private String conSetId = "";

    /**
     * 容器名
     */
    private String containerName = "";

    /**
     * 服务名
     */
    private String serviceName = "";

    /**
     * 采集端点
     */
    private String endpoint = Constant.DEFAULT_ENDPOINT;

    /**
     * 平台名
     */
    private String platform;

    /**
     * 应用名
     */
    private String app;

    /**
     * 服务器名
     */
    private String server;

    /**
     * 自定义资源
     */
    private Resource resource;

    /**
     * 采样器
     */
    private Sampler sampler = e_2.b();

    /**
     * Package-private; obtained through GalileoSdk.builder().
     */
    GalileoSdkBuilder() {

    }

    /**
     * Required; feeds TARGET, the log SERVER attribute and the default service name.
     */
    public GalileoSdkBuilder app(String app) {
        this.app = app;
        return this;
    }

    /**
     * StringUtils.isNotEmpty is false for both null and "", so either value fails a check; the
     * other fields keep their defaults or empty strings and are never checked.
     */
    private void checkRequiredAttributes() {
        Preconditions.e(StringUtils.isNotEmpty(this.platform), "<platform> 属性未设置");
        Preconditions.e(StringUtils.isNotEmpty(this.app), "<app> 属性未设置");
        Preconditions.e(StringUtils.isNotEmpty(this.server), "<server> 属性未设置");
    }

    public GalileoSdk build() {
        // Checks run before any provider or exporter is constructed.
        this.checkRequiredAttributes();
        SdkTracerProvider tracerProvider = this.initTrace();
        LogProvider loggerProvider = this.initLog();
        SdkMeterProvider meterProvider = this.initMetric();
        TelemetrySdk.builder()
                .setTracerProvider(tracerProvider)
                .setLoggerProvider(loggerProvider)
                .setMeterProvider(meterProvider)
                .setPropagators(Propagators.create(TraceContextPropagator.getInstance()))
                .build();

        // The returned object reads everything through GlobalTelemetry rather than holding the
        // providers built above.
        return new GalileoSdk();
    }

    /**
     * Like containerName, instance and region, this value appears only in the metric resource.
     */
    public GalileoSdkBuilder conSetId(String conSetId) {
        this.conSetId = conSetId;
        return this;
    }

    public GalileoSdkBuilder containerName(String containerName) {
        this.containerName = containerName;
        return this;
    }

    public GalileoSdkBuilder endpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    /**
     * Written as ENV in the log resource and as ENV_NAME in the metric resource; the trace
     * resource omits it.
     */
    public GalileoSdkBuilder envName(String envName) {
        this.envName = envName;
        return this;
    }

    public GalileoSdkBuilder instance(String instance) {
        this.instance = instance;
        return this;
    }

    private LogProvider initLog() {
        Resource resource = this.initLogResource();
        // The path is appended with no separator, so an endpoint ending in '/' produces
        // '//v1/logs'.
        BatchLogProcessor logProcessor = BatchLogProcessor.builder(LogExporter.builder()
                        .setEndpoint(this.endpoint + "/v1/logs")
                        .setTimeout(Duration.ofSeconds(5L))
                        .build())
                .build();
        LogProvider provider = LogProvider.builder()
                .addProcessor(logProcessor)
                .setResource(resource)
                .build();

        // Only the log provider is also registered with LogRegistry, in addition to being handed
        // to TelemetrySdk.
        LogRegistry.register(provider);

        return provider;
    }

    private Resource initLogResource() {
        ResourceBuilder builder = Resource.builder();
        // With platform "p", app "a" and server "s", TARGET is "p.a.s" and SERVER below is "a.s".
        builder.put(ResourceAttributes.TARGET, this.platform + "." + this.app + "." + this.server);
        builder.put(ResourceAttributes.NAMESPACE, this.namespace);
        builder.put(ResourceAttributes.ENV, this.envName);
        builder.put(ResourceAttributes.SERVER, this.app + "." + this.server);
        builder.put(ResourceAttributes.VERSION, this.readVersion());
        builder.put(ResourceAttributes.LANGUAGE, Constant.LANGUAGE);
        builder.put(ResourceAttributes.SDK_NAME, Constant.GALILEO);
        // Custom attributes go in after the computed ones; a null resource adds nothing.
        if (this.resource != null) {
            builder.putAll(this.resource);
        }
        return builder.build();
    }

    private SdkMeterProvider initMetric() {
        Resource resource = this.initMetricResource();
        // The reader collects every 10 seconds, and each export is given a 5-second timeout along
        // with the selector from MetricSelector.get().
        PeriodicReader metricReader = PeriodicReader.builder(MetricExporter.builder()
                        .setSelector(MetricSelector.get())
                        .setEndpoint(this.endpoint + "/v1/metrics")
                        .setTimeout(Duration.ofSeconds(5L)).build())
                .setInterval(Duration.ofSeconds(10L))
                .build();
        SdkMeterProvider provider = SdkMeterProvider.builder()
                .registerMetricReader(metricReader)
                .c(resource)
                .build();
        return provider;
    }

    /**
     * Carries the deployment fields instance, container name, region and conSetId, which stay
     * empty strings unless set; there is no SERVER or SERVICE_NAME attribute.
     */
    private Resource initMetricResource() {
        ResourceBuilder builder = Resource.builder();
        builder.put(ResourceAttributes.TARGET, this.platform + "." + this.app + "." + this.server);
        builder.put(ResourceAttributes.NAMESPACE, this.namespace);
        builder.put(ResourceAttributes.ENV_NAME, this.envName);
        builder.put(ResourceAttributes.INSTANCE, this.instance);
        builder.put(ResourceAttributes.CONTAINER_NAME, this.containerName);
        builder.put(ResourceAttributes.VERSION, this.readVersion());
        builder.put(ResourceAttributes.REGION, this.region);
        builder.put(ResourceAttributes.CON_SET_ID, this.conSetId);
        builder.put(ResourceAttributes.LANGUAGE, Constant.LANGUAGE);
        builder.put(ResourceAttributes.SDK_NAME, Constant.GALILEO);
        if (this.resource != null) {
            builder.putAll(this.resource);
        }
        return builder.build();
    }

    private SdkTracerProvider initTrace() {
        Resource resource = this.initTraceResource();
        // Spans are batched before export to the endpoint plus /v1/traces.
        BatchSpanProcessor spanProcessor = BatchSpanProcessor.builder(SpanExporter.builder()
                        .setEndpoint(this.endpoint + "/v1/traces")
                        .setTimeout(Duration.ofSeconds(5L))
                        .build())
                .build();
        SdkTracerProvider provider = SdkTracerProvider.builder()
                .addSpanProcessor(spanProcessor)
                .setSampler(this.sampler)
                .c(resource)
                .build();
        return provider;
    }

    private Resource initTraceResource() {
        ResourceBuilder builder = Resource.builder();
        // Falls back to app.server only when no name was set, e.g. app "a" and server "s" give
        // "a.s". The result is stored in the field, so a later build keeps it even if app or
        // server change. A null serviceName makes isEmpty throw NullPointerException here.
        if (this.serviceName.isEmpty()) {
            this.serviceName = this.app + "." + this.server;
        }
        builder.put(ResourceAttributes.TARGET, this.platform + "." + this.app + "." + this.server);
        builder.put(ResourceAttributes.SERVICE_NAME, this.serviceName);
        builder.put(ResourceAttributes.VERSION, this.readVersion());
        builder.put(ResourceAttributes.LANGUAGE, Constant.LANGUAGE);
        builder.put(ResourceAttributes.SDK_NAME, Constant.GALILEO);
        if (this.resource != null) {
            builder.putAll(this.resource);
        }
        return builder.build();
    }

    /**
     * Used in the log and metric resources only.
     */
    public GalileoSdkBuilder namespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public GalileoSdkBuilder platform(String platform) {
        this.platform = platform;
        return this;
    }

    public GalileoSdkBuilder region(String region) {
        this.region = region;
        return this;
    }

    /**
     * Called once per resource, so three times per build. A missing /version.properties makes
     * getResourceAsStream return null, and load then throws, which returns "unknown"; a file
     * without sdk.version also yields "unknown".
     */
    private String readVersion() {
        String prop = "unknown";
        Properties properties = new Properties();
        try (InputStream inputStream = Resource.class.getResourceAsStream("/version.properties")) {
            properties.load(inputStream);
        } catch (Exception e) {
            return prop;
        }

        return properties.getProperty("sdk.version", prop);
    }

    /**
     * Its attributes are appended to all three signal resources.
     */
    public GalileoSdkBuilder resource(Resource resource) {
        this.resource = resource;
        return this;
    }

    /**
     * Applies to the trace provider only.
     */
    public GalileoSdkBuilder sampler(Sampler sampler) {
        this.sampler = sampler;
        return this;
    }

    public GalileoSdkBuilder server(String server) {
        this.server = server;
        return this;
    }

    /**
     * Overrides the app.server name that initTraceResource otherwise derives; passing null here
     * makes build fail at isEmpty.
     */
    public GalileoSdkBuilder serviceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }
}
