/*
 * Closeable timer type that declares no members beyond close.
 */
package metrics2;

public interface CloseableTimer extends AutoCloseable {
}
