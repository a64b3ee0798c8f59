/*
 * Turns a set of service identity strings into one OpenTelemetry Resource. It wraps that resource
 * with a logger factory, a tracing initializer and a metrics reporter, which all share it. Callers
 * go through newBuilder, chain the setters, then call build. Build writes every field under its
 * attribute key, plus a fixed language, a fixed SDK name and a version read from the classpath.
 * Each wrapped component is created lazily on first access, so none is constructed until it is
 * first read.
 */
package com.qq.ac.android.opentelemetry

import com.tencent.galileo.sdk.semconv.ResourceAttributes
import telemetry.log.TelemetryLoggerFactory
import metrics.MetricsReporter
import io.opentelemetry.sdk.resources.Resource as TelemetryResource
import app.tracing.TracingInitializer
import java.util.Properties

class AcOpenTelemetrySdkInternal(resource: TelemetryResource) {

    /**
     * Created on the first getLog call; the same instance is returned on every call after that.
     */
    private val acLog: TelemetryLoggerFactory by lazy {
        TelemetryLoggerFactory(resource)
    }

    private val acTrace: TracingInitializer by lazy {
        TracingInitializer(resource)
    }

    /**
     * Created on the first getMeter call and then reused.
     */
    private val acMeter: MetricsReporter by lazy {
        MetricsReporter(resource)
    }

    /**
     * A mutable, unsynchronized setter chain in which every field starts as an empty string.
     * Fields with no setter here (targetType, frameCode, node, cmdbId, tenantId, conSetId,
     * platform, setName, objectName) are always written as empty strings.
     */
    class Builder {
        private var app: String = ""
        private var server: String = ""
        private var serviceName: String = ""
        private var target: String = ""
        private var targetType: String = ""
        private var instance: String = ""
        private var namespace: String = ""
        private var env: String = ""
        private var frameCode: String = ""
        private var region: String = ""
        private var node: String = ""
        private var cmdbId: String = ""
        private var tenantId: String = ""
        private var containerName: String = ""
        private var conSetId: String = ""
        private var platform: String = ""
        private var setName: String = ""
        private var objectName: String = ""

        fun setApp(app: String): Builder {
            this.app = app
            return this
        }

        fun setServer(server: String): Builder {
            this.server = server
            return this
        }

        fun setServiceName(serviceName: String): Builder {
            this.serviceName = serviceName
            return this
        }

        fun setTarget(target: String): Builder {
            this.target = target
            return this
        }

        fun setInstance(instance: String): Builder {
            this.instance = instance
            return this
        }

        fun setNamespace(namespace: String): Builder {
            this.namespace = namespace
            return this
        }

        fun setEnv(env: String): Builder {
            this.env = env
            return this
        }

        fun setRegion(region: String): Builder {
            this.region = region
            return this
        }

        fun setContainerName(containerName: String): Builder {
            this.containerName = containerName
            return this
        }

        /**
         * Writes every field, including empty ones, so the resource always carries every listed
         * key. Namespace feeds two keys and env feeds three: for an env of "x", ENV, ENV_NAME and
         * TRPC_ENV_NAME all read "x".
         */
        fun build(): AcOpenTelemetrySdkInternal {
            val resourceBuilder = TelemetryResource.builder()
            resourceBuilder.put(ResourceAttributes.TARGET, target)
            resourceBuilder.put(ResourceAttributes.NAMESPACE, namespace)
            resourceBuilder.put(ResourceAttributes.TRPC_NAMESPACE, namespace)
            resourceBuilder.put(ResourceAttributes.TRPC_ENV_NAME, env)
            resourceBuilder.put(ResourceAttributes.ENV_NAME, env)
            resourceBuilder.put(ResourceAttributes.ENV, env)
            resourceBuilder.put(ResourceAttributes.INSTANCE, instance)
            resourceBuilder.put(ResourceAttributes.REGION, region)
            resourceBuilder.put(ResourceAttributes.CON_SET_ID, conSetId)
            resourceBuilder.put(ResourceAttributes.NODE, node)
            resourceBuilder.put(ResourceAttributes.CONTAINER_NAME, containerName)
            resourceBuilder.put(ResourceAttributes.VERSION, readVersion())
            resourceBuilder.put(ResourceAttributes.PLATFORM, platform)
            resourceBuilder.put(ResourceAttributes.OBJECT_NAME, objectName)
            resourceBuilder.put(ResourceAttributes.APP, app)
            resourceBuilder.put(ResourceAttributes.SERVER, server)
            resourceBuilder.put(ResourceAttributes.SET_NAME, setName)
            resourceBuilder.put(ResourceAttributes.FRAME_CODE, frameCode)
            resourceBuilder.put(ResourceAttributes.SERVICE_NAME, serviceName)
            resourceBuilder.put(ResourceAttributes.TENANT_ID, tenantId)
            resourceBuilder.put(ResourceAttributes.CMDB_ID, cmdbId)
            resourceBuilder.put(ResourceAttributes.TARGET_TYPE, targetType)
            // Language and SDK name are fixed values and cannot be set through the builder.
            resourceBuilder.put(ResourceAttributes.LANGUAGE, "Java")
            resourceBuilder.put(ResourceAttributes.SDK_NAME, "Galileo")
            resourceBuilder.build()

            val resource = resourceBuilder.build()

            return AcOpenTelemetrySdkInternal(resource)
        }

        /**
         * Loads /version.properties through the classpath of the Resource class and returns its
         * sdk.version. A failure to open or parse the file, or a missing key, yields "unknown"
         * instead of an exception.
         */
        private fun readVersion(): String {
            val pro = Properties()
            try {
                val `in` = TelemetryResource::class.java.getResourceAsStream(
                    "/version.properties"
                )
                `in`.use { pro.load(it) }
            } catch (e: Exception) {
                return "unknown"
            }
            return pro.getProperty("sdk.version", "unknown")
        }
    }

    fun getLog(): TelemetryLoggerFactory {
        return acLog
    }

    fun getMeter(): MetricsReporter {
        return acMeter
    }

    companion object {
        /**
         * Lets build pass typed attribute keys directly by unwrapping each one to its string key
         * before calling the ResourceBuilder's string put.
         */
        private fun io.opentelemetry.sdk.resources.ResourceBuilder.put(key: go.TypedKey<String>, value: String) = put(key.key, value)

        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
