/*
 * Closeable gauge type that declares no members beyond close.
 */
package metrics2;

public interface CloseableGauge extends AutoCloseable {
}
