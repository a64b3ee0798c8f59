/*
 * Static close hook for a CloseableTimer whose body does nothing.
 */
package metrics2;

public final class TimerCloser {
    public static void close(CloseableTimer instance) {
    }
}
