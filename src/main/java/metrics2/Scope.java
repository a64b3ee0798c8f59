/*
 * Closeable scope type that declares no members beyond close.
 */
package metrics2;

public interface Scope extends AutoCloseable {
}
