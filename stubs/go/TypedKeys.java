// Stand-in for the telemetry library's typed attribute key factory (outside code, not served under
// this package).
package go;

public final class TypedKeys {
    private TypedKeys() {
    }

    public static TypedKey<String> stringKey(String key) {
        return new TypedKey<>(key, String.class);
    }

    public static TypedKey<Boolean> booleanKey(String key) {
        return new TypedKey<>(key, Boolean.class);
    }

    public static TypedKey<Long> longKey(String key) {
        return new TypedKey<>(key, Long.class);
    }
}
