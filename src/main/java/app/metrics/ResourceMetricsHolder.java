/*
 * Holds one shared AttributeKey, named resourceMetrics, created once when the class loads.
 */
package app.metrics;

import fn.AttributeKey;

public final class ResourceMetricsHolder {
    public static final AttributeKey resourceMetrics = AttributeKey.create(1, 10, "resourceMetrics");
}
