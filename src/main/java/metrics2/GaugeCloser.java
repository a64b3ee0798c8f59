/*
 * Static close hook for a CloseableGauge whose body does nothing.
 */
package metrics2;

public final class GaugeCloser {
    public static void close(CloseableGauge instance) {
    }
}
