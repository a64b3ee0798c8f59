/*
 * Holds one shared AttributeKey, created under the name resourceLogs.
 */
package logging;

import fn.AttributeKey;

public final class LogConstants {
    public static final AttributeKey resourceLogs = AttributeKey.create(1, 10, "resourceLogs");
}
