/*
 * Closeable scope type that declares no members beyond close.
 */
package metrics2;

public interface CloseableScope extends AutoCloseable {
}
