package fn;

/**
 * Stand-in for the telemetry exporter library's protobuf field descriptor, which the app calls
 * only under this shrunk name: a field's number, its wire tag (number times 8 plus the wire type)
 * and its JSON name.
 */
public final class AttributeKey {
    private final int fieldNumber;
    private final int tag;
    private final String jsonName;

    private AttributeKey(int fieldNumber, int tag, String jsonName) {
        this.fieldNumber = fieldNumber;
        this.tag = tag;
        this.jsonName = jsonName;
    }

    public static AttributeKey create(int fieldNumber, int tag, String jsonName) {
        return new AttributeKey(fieldNumber, tag, jsonName);
    }
}
