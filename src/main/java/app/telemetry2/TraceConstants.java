/*
 * Holds one shared AttributeKey constant named resourceSpans.
 */
package app.telemetry2;

import fn.AttributeKey;

public final class TraceConstants {

    public static final AttributeKey resourceSpansKey = AttributeKey.create(
        1,
        10,
        "resourceSpans"
    );
}
