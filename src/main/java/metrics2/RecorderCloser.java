/*
 * Static close hook for a CloseableRecorder whose body does nothing.
 */
package metrics2;

public final class RecorderCloser {
    public static void close(CloseableRecorder instance) {
    }
}
