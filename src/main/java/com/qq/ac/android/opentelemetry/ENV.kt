package com.qq.ac.android.opentelemetry

import com.tencent.galileo.sdk.semconv.ResourceAttributes

/**
 * The reporting environment: the namespace and env name written into the telemetry resource.
 */
enum class ENV(val namespace: String, val env: String) {
    RELEASE(ResourceAttributes.NamespaceValues.PRODUCTION, ResourceAttributes.EnvNameValues.FORMAL)
}
