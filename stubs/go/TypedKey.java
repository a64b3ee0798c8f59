// Stand-in for the telemetry library's typed attribute key (outside code, not served under this
// package): a name with the type of its value.
package go;

public final class TypedKey<T> {
    private final String key;
    private final Class<T> type;

    TypedKey(String key, Class<T> type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return key;
    }
}
