/*
 * Static close hook for a CloseableProvider whose body does nothing.
 */
package metrics2;

public final class ProviderCloser {
    public static void close(CloseableProvider instance) {
    }
}
