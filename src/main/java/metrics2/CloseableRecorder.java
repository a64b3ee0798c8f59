/*
 * Closeable recorder type that declares no members beyond close.
 */
package metrics2;

public interface CloseableRecorder extends AutoCloseable {
}
