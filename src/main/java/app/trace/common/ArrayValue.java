/*
 * Holds the single key for the values entry, numbered 1.
 */
package app.trace.common;

import fn.AttributeKey;

public final class ArrayValue {
    public static final AttributeKey VALUES = AttributeKey.create(1, 10, "values");
}
