/*
 * Closeable provider type that declares no members beyond close.
 */
package metrics2;

public interface CloseableProvider extends AutoCloseable {
}
