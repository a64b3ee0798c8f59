/*
 * Declares keys for name, version and attributes; droppedAttributesCount is created in the static
 * initializer without being stored in a field.
 */
package app.trace.common;

import fn.AttributeKey;

public final class Resource {
    public static final AttributeKey NAME = AttributeKey.create(1, 10, "name");
    public static final AttributeKey VERSION = AttributeKey.create(2, 18, "version");
    public static final AttributeKey ATTRIBUTES = AttributeKey.create(3, 26, "attributes");

    static {
        AttributeKey.create(4, 32, "droppedAttributesCount");
    }
}
