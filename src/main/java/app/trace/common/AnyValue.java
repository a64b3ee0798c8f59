/*
 * Declares AttributeKey constants for the value variants, each with a field number, a second
 * number and a name.
 */
package app.trace.common;

import fn.AttributeKey;

public final class AnyValue {
    public static final AttributeKey STRING_VALUE = AttributeKey.create(1, 10, "stringValue");
    public static final AttributeKey BOOL_VALUE = AttributeKey.create(2, 16, "boolValue");
    public static final AttributeKey INT_VALUE = AttributeKey.create(3, 24, "intValue");
    public static final AttributeKey DOUBLE_VALUE = AttributeKey.create(4, 33, "doubleValue");
    public static final AttributeKey ARRAY_VALUE = AttributeKey.create(5, 42, "arrayValue");

    static {
        AttributeKey.create(6, 50, "kvlistValue");
        AttributeKey.create(7, 58, "bytesValue");
    }
}
