/*
 * Declares the keys for the key and value entries, numbered 1 and 2.
 */
package app.trace.common;

import fn.AttributeKey;

public final class KeyValue {
    public static final AttributeKey KEY = AttributeKey.create(1, 10, "key");
    public static final AttributeKey VALUE = AttributeKey.create(2, 18, "value");
}
