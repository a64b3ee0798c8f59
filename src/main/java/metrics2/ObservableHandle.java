/*
 * Closeable handle type that declares no members beyond close.
 */
package metrics2;

public interface ObservableHandle extends AutoCloseable {
}
